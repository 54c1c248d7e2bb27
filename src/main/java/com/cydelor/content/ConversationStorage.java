package com.cydelor.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;
import com.cydelor.model.package_;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import java.util.LinkedHashMap;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.collection.JavaConverters$;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/**
 * The account's conversations, kept in SQLite and cached in memory. {@link #contents()} holds
 * every conversation by id and changes with each write.
 */
public final class ConversationStorage {
    private final ContentDatabase db;
    private final LinkedHashMap<ConvId, ConversationData> cache = new LinkedHashMap<>();
    private final SourceSignal<Map<ConvId, ConversationData>> contents;

    public ConversationStorage(ContentDatabase db) {
        this.db = db;
        Cursor c = db.getReadableDatabase().rawQuery("SELECT _id, remote_id, name, conv_type, creator, managers, last_event_time FROM Conversations", null);
        try {
            while (c.moveToNext()) {
                ConversationData conv = ConversationStorage.conversation(new ConvId(c.getString(0)), new RConvId(c.getString(1)),
                        c.getString(2), IConversation.Type.withId(c.getInt(3)), new UserId(c.getString(4)), userIds(c.getString(5)), c.getLong(6));
                cache.put(conv.id(), conv);
            }
        } finally {
            c.close();
        }
        contents = Signal$.MODULE$.apply(snapshot());
    }

    /** A conversation with the given columns and every other field at its default. */
    public static ConversationData conversation(ConvId id, RConvId remoteId, String name, IConversation.Type type, UserId creator, scala.collection.Seq<UserId> managers, long lastEventTime) {
        ConversationData conv = ConversationData$.MODULE$.apply(id);
        return conv.copy(/*FILLED-LATER*/);
    }

    private static scala.collection.Seq<UserId> userIds(String joined) {
        java.util.List<UserId> ids = new java.util.ArrayList<>();
        for (String id : joined == null || joined.isEmpty() ? new String[0] : joined.split(",")) {
            ids.add(new UserId(id));
        }
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(ids).asScala().toSeq();
    }

    private synchronized Map<ConvId, ConversationData> snapshot() {
        return (Map<ConvId, ConversationData>) Map$.MODULE$.apply(JavaConverters$.MODULE$.mapAsScalaMapConverter(new LinkedHashMap<>(cache)).asScala().toSeq());
    }

    public Signal<Map<ConvId, ConversationData>> contents() {
        return contents;
    }

    public synchronized Future<Option<ConversationData>> get(ConvId id) {
        return Future$.MODULE$.successful(Option$.MODULE$.apply(cache.get(id)));
    }

    public synchronized Option<ConversationData> getNow(ConvId id) {
        return Option$.MODULE$.apply(cache.get(id));
    }

    public synchronized Future<Option<ConversationData>> findByRemoteId(RConvId remoteId) {
        for (ConversationData conv : cache.values()) {
            if (conv.remoteId().equals(remoteId)) {
                return Future$.MODULE$.successful(Option$.MODULE$.apply(conv));
            }
        }
        return Future$.MODULE$.successful(Option$.MODULE$.<ConversationData>empty());
    }

    public synchronized Future<Vector<ConversationData>> getAll() {
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(cache.values()).asScala().toVector());
    }

    public Future<ConversationData> insert(ConversationData conv) {
        write(conv);
        return Future$.MODULE$.successful(conv);
    }

    /** Applies the change to the stored conversation; None when there is none. */
    public Future<Option<scala.Tuple2<ConversationData, ConversationData>>> update(ConvId id, Function1<ConversationData, ConversationData> change) {
        ConversationData before;
        synchronized (this) {
            before = cache.get(id);
        }
        if (before == null) {
            return Future$.MODULE$.successful(Option$.MODULE$.<scala.Tuple2<ConversationData, ConversationData>>empty());
        }
        ConversationData after = change.apply(before);
        write(after);
        return Future$.MODULE$.successful(Option$.MODULE$.apply(new scala.Tuple2<>(before, after)));
    }

    /** Updates the stored conversation, or stores the one the creator makes. */
    public Future<ConversationData> updateOrCreate(ConvId id, Function1<ConversationData, ConversationData> change, scala.Function0<ConversationData> creator) {
        ConversationData before;
        synchronized (this) {
            before = cache.get(id);
        }
        ConversationData after = before == null ? creator.apply() : change.apply(before);
        write(after);
        return Future$.MODULE$.successful(after);
    }

    private void write(ConversationData conv) {
        ContentValues values = new ContentValues();
        values.put("_id", conv.id().str());
        values.put("remote_id", conv.remoteId().str());
        values.put("name", conv.name().isEmpty() ? null : ((package_.Name) conv.name().get()).str());
        values.put("conv_type", conv.convType().id);
        values.put("creator", conv.creator().str());
        values.put("managers", conv.manager().mkString(","));
        values.put("last_event_time", conv.lastEventTime().toEpochMilli());
        db.getWritableDatabase().insertWithOnConflict("Conversations", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        synchronized (this) {
            cache.put(conv.id(), conv);
        }
        contents.$bang(snapshot());
    }

    public Future<BoxedUnit> remove(ConvId id) {
        db.getWritableDatabase().delete("Conversations", "_id = ?", new String[]{id.str()});
        synchronized (this) {
            cache.remove(id);
        }
        contents.$bang(snapshot());
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
