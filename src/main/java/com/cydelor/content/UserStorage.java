package com.cydelor.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelor.model.UserData;
import com.cydelor.model.UserData$;
import com.cydelor.model.package_;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Option$;
import scala.concurrent.Future;
import scala.concurrent.Future$;

/** The users this account knows (id and name), kept in SQLite. */
public final class UserStorage {
    private final ContentDatabase db;

    public UserStorage(ContentDatabase db) {
        this.db = db;
    }

    public Option<UserData> getNow(UserId id) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT name FROM Users WHERE _id = ?", new String[]{id.str()});
        try {
            return c.moveToFirst() ? Option$.MODULE$.apply(UserStorage.user(id, c.getString(0))) : Option$.MODULE$.<UserData>empty();
        } finally {
            c.close();
        }
    }

    public Future<Option<UserData>> get(UserId id) {
        return Future$.MODULE$.successful(getNow(id));
    }

    /** Every user this account knows. */
    public Future<scala.collection.Seq<UserData>> list() {
        java.util.List<UserData> users = new java.util.ArrayList<>();
        Cursor c = db.getReadableDatabase().rawQuery("SELECT _id, name FROM Users ORDER BY rowid", null);
        try {
            while (c.moveToNext()) {
                users.add(UserStorage.user(new UserId(c.getString(0)), c.getString(1)));
            }
        } finally {
            c.close();
        }
        return Future$.MODULE$.successful(scala.collection.JavaConverters$.MODULE$.asScalaBufferConverter(users).asScala().toList());
    }

    public void put(UserId id, String name) {
        ContentValues values = new ContentValues();
        values.put("_id", id.str());
        values.put("name", name);
        db.getWritableDatabase().insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A user with the given id and name and every other field at its default. */
    public static UserData user(UserId id, String name) {
        return new UserData(id, UserData$.MODULE$.apply$default$2(), new package_.Name(name), UserData$.MODULE$.apply$default$4(), UserData$.MODULE$.apply$default$5(), UserData$.MODULE$.apply$default$6(), UserData$.MODULE$.apply$default$7(), UserData$.MODULE$.apply$default$8(), UserData$.MODULE$.apply$default$9(), UserData$.MODULE$.apply$default$10(), UserData$.MODULE$.apply$default$11(), UserData$.MODULE$.apply$default$12(), UserData$.MODULE$.apply$default$13(), new package_.Name(name), UserData$.MODULE$.apply$default$15(), UserData$.MODULE$.apply$default$16(), UserData$.MODULE$.apply$default$17(), UserData$.MODULE$.apply$default$18(), UserData$.MODULE$.apply$default$19(), UserData$.MODULE$.apply$default$20(), UserData$.MODULE$.apply$default$21(), UserData$.MODULE$.apply$default$22(), UserData$.MODULE$.apply$default$23(), UserData$.MODULE$.apply$default$24(), UserData$.MODULE$.apply$default$25(), UserData$.MODULE$.apply$default$26(), UserData$.MODULE$.apply$default$27(), UserData$.MODULE$.apply$default$28(), UserData$.MODULE$.apply$default$29(), UserData$.MODULE$.apply$default$30(), UserData$.MODULE$.apply$default$31(), UserData$.MODULE$.apply$default$32(), UserData$.MODULE$.apply$default$33(), UserData$.MODULE$.apply$default$34(), UserData$.MODULE$.apply$default$35());
    }
}
