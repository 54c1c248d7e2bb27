package com.cydelor.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelor.model.MessageId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import java.util.ArrayList;
import java.util.List;

import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * Who likes which message: each user's latest like or unlike of a message (by its time), kept in
 * SQLite. The likes of a message follow each change.
 */
public final class ReactionsStorage {
    static final String CREATE = "CREATE TABLE Likings (message_id TEXT, user_id TEXT, timestamp INTEGER, liked INTEGER, PRIMARY KEY (message_id, user_id))";
    private final ContentDatabase db;
    private final SourceSignal<Object> changes = Signal$.MODULE$.apply(BoxesRunTime.boxToInteger(0));

    public ReactionsStorage(ContentDatabase db) {
        this.db = db;
    }

    /** The user liked (or no longer likes) the message at the time; an older change than the one kept is dropped. */
    public synchronized void update(MessageId msg, UserId user, boolean liked, RemoteInstant time) {
        SQLiteDatabase sql = db.getWritableDatabase();
        try (Cursor c = sql.rawQuery("SELECT timestamp FROM Likings WHERE message_id = ? AND user_id = ?", new String[]{msg.str(), user.str()})) {
            if (c.moveToFirst() && c.getLong(0) > time.toEpochMilli()) {
                return;
            }
        }
        ContentValues row = new ContentValues();
        row.put("message_id", msg.str());
        row.put("user_id", user.str());
        row.put("timestamp", time.toEpochMilli());
        row.put("liked", liked ? 1 : 0);
        sql.insertWithOnConflict("Likings", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        changes.mutate(new AbstractFunction1<Object, Object>() {
            @Override
            public Object apply(Object n) {
                return BoxesRunTime.boxToInteger(BoxesRunTime.unboxToInt(n) + 1);
            }
        });
    }

    /** The users who like the message now. */
    public synchronized IndexedSeq<UserId> likesNow(MessageId msg) {
        List<UserId> users = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT user_id FROM Likings WHERE message_id = ? AND liked = 1 ORDER BY timestamp", new String[]{msg.str()})) {
            while (c.moveToNext()) {
                users.add(new UserId(c.getString(0)));
            }
        }
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(users).asScala().toIndexedSeq();
    }

    /** The users who like the message, again on each change. */
    public Signal<IndexedSeq<UserId>> likes(final MessageId msg) {
        return changes.map(new AbstractFunction1<Object, IndexedSeq<UserId>>() {
            @Override
            public IndexedSeq<UserId> apply(Object change) {
                return likesNow(msg);
            }
        });
    }
}
