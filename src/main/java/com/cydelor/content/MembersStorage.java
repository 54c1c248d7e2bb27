package com.cydelor.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelor.model.ConvId;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import scala.collection.JavaConverters$;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/**
 * Who is in which conversation, with each member's role there ("creator", "admin" or
 * "member"), kept in SQLite. {@link #members(ConvId)} follows one conversation's member ids.
 */
public final class MembersStorage {
    private final ContentDatabase db;
    private final Map<ConvId, SourceSignal<Set<UserId>>> signals = new HashMap<>();

    public MembersStorage(ContentDatabase db) {
        this.db = db;
    }

    /** The member ids and roles of a conversation, in the order they were stored. */
    public synchronized LinkedHashMap<UserId, String> roles(ConvId conv) {
        LinkedHashMap<UserId, String> result = new LinkedHashMap<>();
        Cursor c = db.getReadableDatabase().rawQuery("SELECT user_id, role FROM ConversationMembers WHERE conv_id = ? ORDER BY rowid", new String[]{conv.str()});
        try {
            while (c.moveToNext()) {
                result.put(new UserId(c.getString(0)), c.getString(1));
            }
        } finally {
            c.close();
        }
        return result;
    }

    /** The conversation's member ids, in the order they were stored. */
    public Future<scala.collection.Seq<UserId>> findMembers(ConvId conv) {
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(roles(conv).keySet()).asScala().toSeq());
    }

    public Future<Set<UserId>> getActiveUsers(ConvId conv) {
        return Future$.MODULE$.successful(ids(conv));
    }

    private Set<UserId> ids(ConvId conv) {
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(roles(conv).keySet()).asScala().toSet();
    }

    public synchronized Signal<Set<UserId>> members(ConvId conv) {
        SourceSignal<Set<UserId>> signal = signals.get(conv);
        if (signal == null) {
            signal = Signal$.MODULE$.apply(ids(conv));
            signals.put(conv, signal);
        }
        return signal;
    }

    /** Replaces the conversation's members and roles with the given ones. */
    public Future<BoxedUnit> setAll(ConvId conv, Map<UserId, String> roles) {
        SQLiteDatabase w = db.getWritableDatabase();
        w.beginTransaction();
        try {
            w.delete("ConversationMembers", "conv_id = ?", new String[]{conv.str()});
            for (Map.Entry<UserId, String> e : roles.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("conv_id", conv.str());
                values.put("user_id", e.getKey().str());
                values.put("role", e.getValue());
                w.insert("ConversationMembers", null, values);
            }
            w.setTransactionSuccessful();
        } finally {
            w.endTransaction();
        }
        SourceSignal<Set<UserId>> signal;
        synchronized (this) {
            signal = signals.get(conv);
        }
        if (signal != null) {
            signal.$bang(ids(conv));
        }
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
