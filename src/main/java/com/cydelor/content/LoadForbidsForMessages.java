/*
 * Completes a batch lookup from a snapshot of message id to optional cached map. It collects the
 * ids whose value is None and passes ForbidStorage.find a membership filter, a database query and
 * an identity mapping for them. The resulting future is mapped through MergeCacheFunction together
 * with the snapshot. The outcome is a future Vector of Forbids in the order of msgs$1.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;
import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;

import scala.Function1;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.TraversableOnce;
import scala.collection.generic.CanBuildFrom;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;
import scala.collection.immutable.Set$;
import scala.collection.immutable.Vector;
import scala.collection.package$;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class LoadForbidsForMessages extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidStorage $outer;
    /**
     * MergeCacheFunction walks this sequence to build the output, so every id in it must be a key
     * of the snapshot passed to loadForbids.
     */
    public final Seq msgs$1;

    public ForbidStorage getStorage() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object v1) {
        return loadForbids((Map<MessageId, Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>>>) v1);
    }

    public final Future<Vector<Forbids>> loadForbids(Map<MessageId, Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>>> map) {
        UncachedMessageFilter uncachedMessageFilter = new UncachedMessageFilter(this);
        CanBuildFrom setBuilder = package$.MODULE$.breakOut((CanBuildFrom) Set$.MODULE$.canBuildFrom());
        // collect with UncachedMessageFilter keeps only the ids mapped to None, and breakOut
        // builds a Set directly, so duplicates collapse. Example: {a -> Some(m), b -> None} gives
        // {b}.
        Set toLoad = (Set) map.collect(uncachedMessageFilter, setBuilder);
        // find is called even when toLoad is empty. The merge runs on the storage's execution
        // context once the find future completes. If find fails, the merge is skipped and the
        // returned future fails.
        return this.$outer.find(new ToLoadFilter(this, toLoad), (Function1<DB, Managed<TraversableOnce<ForbidData>>>) (Function1) new FindForMessagesFunction(this, toLoad), new ForbidKeeperAll(this), Predef$.MODULE$.fallbackStringCanBuildFrom()).map(new MergeCacheFunction(this, map), this.$outer.executionContext());
    }

    public LoadForbidsForMessages(ForbidStorage $outer, Seq msgs$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.msgs$1 = msgs$1;
    }

}
