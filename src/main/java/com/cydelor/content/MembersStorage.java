/*
 * Stores conversation membership rows through the ConversationMemberData DAO and keeps at most one
 * live signal per conversation with the member id set. Queries run on the calling thread, and
 * results come back as Futures that are already completed. Each write stores its rows first, then
 * reads the ids again and pushes them into each affected conversation's signal if one exists.
 * members creates signals lazily, and none is ever removed. The map of signals is guarded by the
 * instance lock, which is released before a signal is fed.
 */
package com.cydelor.content;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationMemberData;
import com.cydelor.model.ConversationMemberData$ConversationMemberDataDao$;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.utils.wrappers.DB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scala.collection.JavaConverters$;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/**
 * Who is in which conversation, kept in SQLite (the members' roles are the conversation's
 * creator and managers). {@link #members(ConvId)} follows one conversation's member ids.
 */
public final class MembersStorage {
    private static final ConversationMemberData$ConversationMemberDataDao$ DAO = ConversationMemberData$ConversationMemberDataDao$.MODULE$;
    private final ContentDatabase db;
    /**
     * One signal per conversation, created on the first members call for it. A conversation
     * without an entry here gets no pushes.
     */
    private final Map<ConvId, SourceSignal<Set<UserId>>> signals = new HashMap<>();

    public MembersStorage(ContentDatabase db) {
        this.db = db;
    }

    /** The conversation's member ids, in the order they were stored. */
    public synchronized List<UserId> memberIds(ConvId conv) {
        List<UserId> ids = new ArrayList<>();
        for (ConversationMemberData m : JavaConverters$.MODULE$.seqAsJavaListConverter(DAO.list(DAO.find(DAO.ConvId(), conv, db.db()))).asJava()) {
            ids.add(m.userId());
        }
        return ids;
    }

    /** The conversation's member ids, in the order they were stored. */
    public Future<scala.collection.Seq<UserId>> findMembers(ConvId conv) {
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(memberIds(conv)).asScala().toSeq());
    }

    public Future<Set<UserId>> getActiveUsers(ConvId conv) {
        return Future$.MODULE$.successful(ids(conv));
    }

    private Set<UserId> ids(ConvId conv) {
        // Converting to a set drops any duplicate ids and does not keep the stored order.
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(memberIds(conv)).asScala().toSet();
    }

    /**
     * The lookup and the put happen under one lock, so concurrent callers for the same
     * conversation get the same signal. Its first value is read from the database.
     */
    public synchronized Signal<Set<UserId>> members(ConvId conv) {
        SourceSignal<Set<UserId>> signal = signals.get(conv);
        if (signal == null) {
            signal = Signal$.MODULE$.apply(ids(conv));
            signals.put(conv, signal);
        }
        return signal;
    }

    /** Adds the users to the conversation's members; the answer is the members added. */
    public Future<Set<ConversationMemberData>> addMembers(ConvId conv, scala.collection.Set<UserId> users) {
        List<ConversationMemberData> added = new ArrayList<>();
        DB wrapped = db.db();
        // Every given user is inserted with insertOrReplace, so the returned set also holds rows
        // for users who were already members. The inserts run one at a time without a transaction,
        // so a failure partway leaves the earlier rows stored.
        for (UserId user : JavaConverters$.MODULE$.setAsJavaSetConverter(users).asJava()) {
            added.add(DAO.insertOrReplace(new ConversationMemberData(user, conv), wrapped));
        }
        SourceSignal<Set<UserId>> signal;
        synchronized (this) {
            signal = signals.get(conv);
        }
        // A null signal means no members call has been made for this conversation yet. Its first
        // value will then be read from the database.
        if (signal != null) {
            signal.$bang(ids(conv));
        }
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(added).asScala().toSet());
    }

    /** Reads the conversation's member ids from the database again; its members signal follows. */
    public Future<BoxedUnit> loadMemberIds(ConvId conv) {
        SourceSignal<Set<UserId>> signal;
        synchronized (this) {
            signal = signals.get(conv);
        }
        if (signal != null) {
            signal.$bang(ids(conv));
        }
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }

    /** Takes the user out of every conversation's members (a deleted account). */
    public Future<BoxedUnit> delete(UserId user) {
        DAO.delete(DAO.UserId(), user, db.db());
        List<Map.Entry<ConvId, SourceSignal<Set<UserId>>>> watched;
        synchronized (this) {
            // The entries are copied under the lock so the signals can be fed afterwards without
            // holding it.
            watched = new ArrayList<>(signals.entrySet());
        }
        for (Map.Entry<ConvId, SourceSignal<Set<UserId>>> e : watched) {
            // The user may have belonged to any watched conversation, so each one is queried and
            // pushed again.
            e.getValue().$bang(ids(e.getKey()));
        }
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }

    /** Replaces the conversation's members with the given ones. */
    public Future<BoxedUnit> setAll(ConvId conv, Collection<UserId> members) {
        DB wrapped = db.db();
        // The delete and the inserts share one transaction. If an exception is thrown before
        // setTransactionSuccessful, endTransaction rolls back, the old members stay, and the
        // exception skips the signal update. An empty collection leaves the conversation with no
        // members.
        wrapped.database().beginTransaction();
        try {
            DAO.delete(DAO.ConvId(), conv, wrapped);
            for (UserId user : members) {
                DAO.insertOrReplace(new ConversationMemberData(user, conv), wrapped);
            }
            wrapped.database().setTransactionSuccessful();
        } finally {
            wrapped.database().endTransaction();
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
