/*
 * Opens one SQLite file under the given name and builds its schema: onCreate makes every table and
 * index at the current version, while onUpgrade brings an older file forward one step per version.
 * Storages reach the tables through db(), which wraps the writable database for the model's DAOs,
 * or through read, which turns a query into a completed or failed future.
 */
package com.cydelor.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydelor.model.ConversationData$ConversationDataDao$;
import com.cydelor.model.ConversationMemberData$ConversationMemberDataDao$;
import com.cydelor.model.UserNoticeData$UserNoticeDao$;
import com.cydelor.utils.wrappers.DB;

import scala.Function1;
import scala.concurrent.Future;
import scala.concurrent.Future$;

/**
 * One account's chat database: conversations, their members with roles, users, messages and user
 * notices.
 * Every storage of the account reads and writes through it.
 */
public final class ContentDatabase extends SQLiteOpenHelper {
    /**
     * Raising this needs a matching step in onUpgrade and the same change in onCreate, since a
     * fresh file only ever runs onCreate.
     */
    private static final int VERSION = 6;

    public ContentDatabase(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DB wrapped = new DB(db);
        ConversationData$ConversationDataDao$.MODULE$.onCreate(wrapped);
        ConversationMemberData$ConversationMemberDataDao$.MODULE$.onCreate(wrapped);
        com.cydelor.model.ForbidData$ForbidDao$.MODULE$.onCreate(wrapped);
        db.execSQL("CREATE TABLE Users (_id TEXT PRIMARY KEY, name TEXT, email TEXT, phone TEXT, remark TEXT, deleted INTEGER DEFAULT 0, pay_valid_time INTEGER, bots TEXT, handle TEXT)");
        com.cydelor.model.MessageData$MessageDataDao$.MODULE$.onCreate(wrapped);
        db.execSQL("CREATE INDEX Messages_conv_time ON Messages (conv_id, time)");
        UserNoticeData$UserNoticeDao$.MODULE$.onCreate(wrapped);
        db.execSQL(ReactionsStorage.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are separate ifs, not else-chained, so a file at version 1 runs all five
        // steps in order, and one at version 4 runs only the bots and handle steps.
        if (oldVersion < 2) {
            UserNoticeData$UserNoticeDao$.MODULE$.onCreate(new DB(db));
        }
        if (oldVersion < 3) {
            for (String column : new String[]{"email TEXT", "phone TEXT", "remark TEXT", "deleted INTEGER DEFAULT 0", "pay_valid_time INTEGER"}) {
                db.execSQL("ALTER TABLE Users ADD COLUMN " + column);
            }
        }
        if (oldVersion < 4) {
            db.execSQL(ReactionsStorage.CREATE);
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE Users ADD COLUMN bots TEXT");
        }
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE Users ADD COLUMN handle TEXT");
        }
    }

    /** The database wrapped for the model's DAOs. */
    public DB db() {
        return new DB(getWritableDatabase());
    }

    /** Reads with the given query; the answer is its result (or its failure). */
    public <T> Future<T> read(Function1<DB, T> query) {
        // The query runs at once on the caller's thread; a RuntimeException becomes a failed
        // future, while other throwables propagate from this call.
        try {
            return Future$.MODULE$.successful(query.apply(db()));
        } catch (RuntimeException e) {
            return Future$.MODULE$.failed(e);
        }
    }
}
