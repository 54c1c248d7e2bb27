package com.cydelor.utils.wrappers;

import android.database.sqlite.SQLiteDatabase;

/** The app's database handle, wrapping an open SQLite database. */
public class DB {
    private final SQLiteDatabase database;

    public DB(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase database() {
        return database;
    }

    /** Runs a query; the selection values are bound as parameters. */
    public DBCursor rawQuery(String sql, String[] selectionArgs) {
        return new DBCursor(database.rawQuery(sql, selectionArgs));
    }
}
