/*
 * Keeps one row per signed-in account in its own SQLite file and turns rows into AccountData and
 * back. Each method that touches the database is synchronized on the storage, so update's read,
 * change and write run as one step. The Future-returning methods do their work on the calling
 * thread and return futures that are already completed.
 */
package com.cydelor.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydelor.model.AccountData;
import com.cydelor.model.AccountData$;
import com.cydelor.model.UserId;
import com.cydelor.model.otr.ClientId;
import com.cydelor.sync.client.AuthenticationManager;

import java.util.ArrayList;
import java.util.List;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.Tuple2;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.concurrent.Future$;

/**
 * The accounts signed in on this device, kept in SQLite: each one's name, access token, this
 * device's client id and the push vendor's platform and registration id.
 */
public final class AccountStorage extends SQLiteOpenHelper {
    /**
     * The order matters: read takes the values by index 0 to 5 in exactly this order.
     */
    private static final String COLUMNS = "_id, name, token, client, push_platform, push_token";

    public AccountStorage(Context context) {
        super(context, "chat_accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Accounts (_id TEXT PRIMARY KEY, name TEXT, token TEXT, client TEXT, push_platform TEXT, push_token TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A signed-in account with the given name, token and client id. */
    public static AccountData account(UserId id, String name, String token, ClientId clientId, Option<String> pushPlatform, Option<String> pushToken) {
        // Each field without a column gets the model's default or an empty value; a null name,
        // token or client id becomes None through Option.apply. A non-null token is wrapped as an
        // access token of type Bearer.
        AccountData$ d = AccountData$.MODULE$;
        return d.apply(id, d.apply$default$2(), new AuthenticationManager.Cookie(""),
                Option$.MODULE$.apply(token == null ? null : new AuthenticationManager.AccessToken(token, "Bearer")),
                d.apply$default$5(), Option$.MODULE$.<String>empty(), Option$.MODULE$.<String>empty(), Option$.MODULE$.empty(),
                Option$.MODULE$.apply(name), Option$.MODULE$.apply(clientId), "REGISTERED", false, false,
                Option$.MODULE$.<String>empty(), false, pushPlatform, pushToken);
    }

    private static AccountData read(Cursor c) {
        // A null or empty client column reads back as no client id, which matches put writing an
        // empty string when the account has none.
        return account(new UserId(c.getString(0)), c.getString(1), c.getString(2), (c.isNull(3) || c.getString(3).isEmpty()) ? null : new ClientId(c.getString(3)),
                Option$.MODULE$.apply(c.getString(4)), Option$.MODULE$.apply(c.getString(5)));
    }

    public synchronized Option<AccountData> getNow(UserId id) {
        Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM Accounts WHERE _id = ?", new String[]{id.str()});
        try {
            // The cursor is closed in finally even when reading the row throws; an id with no row
            // gives None.
            return c.moveToFirst() ? Option$.MODULE$.apply(read(c)) : Option$.MODULE$.<AccountData>empty();
        } finally {
            c.close();
        }
    }

    public synchronized List<AccountData> listNow() {
        List<AccountData> result = new ArrayList<>();
        // Rows come back in rowid order; with CONFLICT_REPLACE in put the old row is deleted
        // before the new one is inserted, so storing an account again can move it within this
        // list.
        Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM Accounts ORDER BY rowid", null);
        try {
            while (c.moveToNext()) {
                result.add(read(c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public Future<Seq<AccountData>> list() {
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.asScalaBufferConverter(listNow()).asScala().toList());
    }

    public synchronized void put(AccountData account) {
        ContentValues values = new ContentValues();
        values.put("_id", account.id().str());
        // An absent name and an absent client id are written as empty strings, while an absent
        // token and absent push values are written as NULL.
        values.put("name", account.name().isDefined() ? account.name().get() : "");
        values.put("token", account.accessToken().isDefined() ? account.accessToken().get().accessToken() : null);
        values.put("client", account.clientId().isDefined() ? account.clientId().get().str() : "");
        values.put("push_platform", account.pushPlatform().isDefined() ? account.pushPlatform().get() : null);
        values.put("push_token", account.pushToken().isDefined() ? account.pushToken().get() : null);
        getWritableDatabase().insertWithOnConflict("Accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Changes the stored account; the answer is (before, after), None when no such account is stored. */
    public synchronized Future<Option<Tuple2<AccountData, AccountData>>> update(UserId id, Function1<AccountData, AccountData> change) {
        // getNow and put are synchronized too; the monitor is reentrant, so calling them here
        // under the same lock is allowed, and the change function also runs while that lock is
        // held.
        Option<AccountData> before = getNow(id);
        if (before.isEmpty()) {
            return Future$.MODULE$.successful(Option$.MODULE$.<Tuple2<AccountData, AccountData>>empty());
        }
        AccountData after = change.apply(before.get());
        put(after);
        return Future$.MODULE$.successful(Option$.MODULE$.apply(new Tuple2<>(before.get(), after)));
    }

    public synchronized void remove(UserId id) {
        getWritableDatabase().delete("Accounts", "_id = ?", new String[]{id.str()});
    }
}
