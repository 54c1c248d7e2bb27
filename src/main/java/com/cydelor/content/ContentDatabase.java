package com.cydelor.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One account's chat database: conversations, their members with roles, users and messages.
 * Every storage of the account reads and writes through it.
 */
public final class ContentDatabase extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public ContentDatabase(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Conversations (_id TEXT PRIMARY KEY, remote_id TEXT, name TEXT, conv_type INTEGER, creator TEXT, managers TEXT, is_active INTEGER, last_event_time INTEGER)");
        db.execSQL("CREATE TABLE ConversationMembers (conv_id TEXT, user_id TEXT, role TEXT, PRIMARY KEY (conv_id, user_id))");
        db.execSQL("CREATE TABLE Users (_id TEXT PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE Messages (_id TEXT PRIMARY KEY, conv_id TEXT, user_id TEXT, time INTEGER, content TEXT, content_type TEXT, state TEXT)");
        db.execSQL("CREATE INDEX Messages_conv_time ON Messages (conv_id, time)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
