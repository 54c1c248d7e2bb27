/*
 * Keeps the forbid records of messages in the content database and answers with Futures that are
 * already completed, because every read and write runs on the calling thread through the
 * ForbidDao. A per-message cache maps each forbid type to the user, optional name and action.
 * forbidsFor fills the cache and getForbids reads it before going to the database. Every write
 * goes through write, which stores the records, moves lastTimestamp forward only when a later time
 * appears, and then hands the batch to OnForbidsChangedFunction. The cache is guarded by the
 * instance lock.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$ForbidDao$;
import com.cydelor.model.MessageId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;
import com.cydelor.utils.Managed;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.utils.wrappers.DB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.TraversableOnce;
import scala.collection.generic.CanBuildFrom;
import scala.collection.immutable.Map;
import scala.collection.immutable.Vector;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

/** The messages' forbids: stored in the account's database, cached per message, the newest time kept. */
public final class ForbidStorage {
    private final ContentDatabase db;
    /**
     * Keyed by message. It is read and written only while holding this instance's lock. forbidsFor
     * replaces a message's entry, and nothing here removes one.
     */
    private final HashMap<MessageId, Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>> forbidsCache = new HashMap<>();
    /**
     * Seeded once from the database at construction. After that only write changes it, and only to
     * a strictly later time.
     */
    private final SourceSignal<RemoteInstant> lastTimestamp;

    public ForbidStorage(ContentDatabase db) {
        this.db = db;
        this.lastTimestamp = Signal$.MODULE$.apply(new FindMaxTimeFunction(this).findMaxTime(db.db()));
    }

    public String logTag() {
        return "ForbidStorage";
    }

    public ExecutionContext executionContext() {
        return Threading.Implicits.INSTANCE.executionContext();
    }

    /** The time of the newest forbid. */
    public Signal<RemoteInstant> lastTimestamp() {
        return lastTimestamp;
    }

    /**
     * Returns the live map, not a copy, so callers that touch it must hold this instance's lock,
     * as forbidsFor and getForbids do.
     */
    public synchronized HashMap<MessageId, Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>> forbidsCache() {
        return forbidsCache;
    }

    /** The stored forbids that the search finds and the predicate takes, each passed through the mapping. */
    public Future<IndexedSeq<ForbidData>> find(final Function1<ForbidData, Object> predicate, Function1<DB, Managed<TraversableOnce<ForbidData>>> search,
                                               final Function1<ForbidData, ForbidData> mapping, CanBuildFrom<?, ?, ?> cbf) {
        // The search opens the records over the database, and acquire scopes them to this
        // callback. Each record the predicate accepts is passed through the mapping, keeping the
        // search order. For example, with records A, B, C and a predicate that accepts A and C,
        // the result is mapping(A), mapping(C).
        IndexedSeq<ForbidData> found = search.apply(db.db()).acquire(new AbstractFunction1<TraversableOnce<ForbidData>, IndexedSeq<ForbidData>>() {
            @Override
            public IndexedSeq<ForbidData> apply(TraversableOnce<ForbidData> records) {
                List<ForbidData> out = new ArrayList<>();
                for (java.util.Iterator<ForbidData> it = JavaConverters$.MODULE$.asJavaIteratorConverter(records.toIterator()).asJava(); it.hasNext(); ) {
                    ForbidData f = it.next();
                    // The predicate returns a boxed Boolean, hence the cast.
                    if ((Boolean) predicate.apply(f)) {
                        out.add(mapping.apply(f));
                    }
                }
                // The result is fully built inside the callback, so the returned sequence no
                // longer reads from the records iterator after acquire returns.
                return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(out).asScala().toIndexedSeq();
            }
        });
        return Future$.MODULE$.successful(found);
    }

    /** The message's forbids by type, kept in the cache. */
    public Forbids forbidsFor(MessageId msg, IndexedSeq<ForbidData> forbids) {
        // The map is built before taking the lock, so the lock is held only for the put. A later
        // call for the same message overwrites the entry.
        Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> types = TypeUserMapBuilder.INSTANCE.build(forbids);
        synchronized (this) {
            forbidsCache().put(msg, types);
        }
        return new Forbids(msg, types);
    }

    /** The message's forbids, from the cache or else the database. */
    public Future<Forbids> getForbids(MessageId msg) {
        Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> cached;
        synchronized (this) {
            // A cache miss gives null, which Option$.apply turns into None for
            // LoadForbidsFunction.
            cached = forbidsCache().get(msg);
        }
        return new LoadForbidsFunction(this, msg).loadForbids(Option$.MODULE$.apply(cached));
    }

    /** The messages' forbids, in the order of the messages. */
    public Future<Vector<Forbids>> getForbids(Seq<MessageId> msgs) {
        return new LoadForbidsForMessages(this, msgs).loadForbids(new LoadAllFunction(this, msgs).loadAll());
    }

    /** Stores forbids from the backend: the newest of each message and type wins. */
    public Future<Seq<ForbidData>> insertAll(Seq<ForbidData> forbids) {
        // Keyed by (message, type), so records in one batch that share both collapse into the
        // single one that KeepLatestForbid keeps.
        scala.collection.mutable.HashMap<Tuple2<MessageId, ForbidData.Types>, ForbidData> values = new scala.collection.mutable.HashMap<>();
        forbids.foreach(new KeepLatestForbid(this, values));
        ForbidMerger merger = new ForbidMerger(this, values);
        List<ForbidData> written = new ArrayList<>();
        // Each surviving key is merged with its stored record, or None, with one database lookup
        // per key. All results are then written as one batch.
        for (Tuple2<MessageId, ForbidData.Types> key : JavaConverters$.MODULE$.setAsJavaSetConverter(values.keySet()).asJava()) {
            written.add(merger.merge(key, stored(key)));
        }
        return Future$.MODULE$.successful(write(written));
    }

    /** A forbid set here: it takes the place of the message's record of its type, timed after the newest one. */
    public Future<ForbidData> update(ForbidData forbid) {
        Option<ForbidData> existing = stored(forbid.id());
        // With no stored record of this message and type, the forbid is written exactly as given.
        ForbidData changed = existing.isDefined() ? new BumpForbidTimestamp(this, forbid).bumpTimestamp(existing.get()) : forbid;
        write(java.util.Collections.singletonList(changed));
        return Future$.MODULE$.successful(changed);
    }

    private Option<ForbidData> stored(Tuple2<MessageId, ForbidData.Types> key) {
        // Lists all of the message's records and returns the first whose type matches, or None
        // when there is none.
        for (ForbidData f : JavaConverters$.MODULE$.seqAsJavaListConverter(ForbidData$ForbidDao$.MODULE$.list(ForbidData$ForbidDao$.MODULE$.find(ForbidData$ForbidDao$.MODULE$.Message(), key._1(), db.db()))).asJava()) {
            if (f.types().equals(key._2())) {
                return Option$.MODULE$.apply(f);
            }
        }
        return Option$.MODULE$.empty();
    }

    private Seq<ForbidData> write(List<ForbidData> forbids) {
        for (ForbidData f : forbids) {
            ForbidData$ForbidDao$.MODULE$.insertOrReplace(f, db.db());
        }
        Seq<ForbidData> seq = JavaConverters$.MODULE$.collectionAsScalaIterableConverter(forbids).asScala().toSeq();
        // An empty batch writes nothing, leaves lastTimestamp as it is and fires no change
        // callback.
        if (!forbids.isEmpty()) {
            RemoteInstant newest = new MaxTimestampFunction(this).maxTimestamp(seq);
            Option<RemoteInstant> last = lastTimestamp.currentValue(logTag());
            // Compares epoch milliseconds and requires a strictly later time. If the last value is
            // 1000, a newest of 1000 changes nothing, while 1500 sets the signal to 1500. An empty
            // signal takes any value.
            if (last.isEmpty() || newest.toEpochMilli() > last.get().toEpochMilli()) {
                lastTimestamp.$bang(newest);
            }
            // Runs only after the records are stored and the signal is updated, and receives the
            // whole batch.
            new OnForbidsChangedFunction(this).onForbidsChanged(seq);
        }
        return seq;
    }
}
