package com.cydelor.utils.wrappers;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A result cursor of the app's database. */
public class DBCursor extends CursorWrapper {
    public DBCursor(Cursor cursor) {
        super(cursor);
    }
}
