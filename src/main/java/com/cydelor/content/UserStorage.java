package com.cydelor.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelor.model.UserData;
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

    public void put(UserId id, String name) {
        ContentValues values = new ContentValues();
        values.put("_id", id.str());
        values.put("name", name);
        db.getWritableDatabase().insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A user with the given id and name and every other field at its default. */
    public static UserData user(UserId id, String name) {
        return UserData$.MODULE$.apply(id, name);
    }
}
