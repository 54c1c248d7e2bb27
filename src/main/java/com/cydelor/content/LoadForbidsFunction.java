/*
 * Resolves the forbids of the single message msg$2 from an optional cached type map. A cached map
 * is wrapped at once in an already completed future. A missing map triggers ForbidStorage.find
 * with a message filter, a per-message query and an identity mapping. ToForbidsFunction then turns
 * the loaded records into Forbids through forbidsFor. The helper functions read msg$2 and
 * getStorage through their $outer reference.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;
import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;

import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.Tuple3;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

public final class LoadForbidsFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidStorage $outer;
    /**
     * Public so that FindForMessageFunction, ForbidMessageMatcher and ToForbidsFunction can read
     * the message id.
     */
    public final MessageId msg$2;

    public final Future<Forbids> loadForbids(Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>> option) {
        if (option instanceof Some) {
            Map map = (Map) ((Some) option).x();
            // Cache hit: no database access and no change to forbidsCache.
            return Future$.MODULE$.successful(new Forbids(msg$2, map));
        } else if (None$.MODULE$.equals(option)) {
            return this.$outer.find(new ForbidMessageMatcher(this), (Function1<DB, Managed<TraversableOnce<ForbidData>>>) (Function1) new FindForMessageFunction(this), new ForbidKeeper(this), Predef$.MODULE$.fallbackStringCanBuildFrom()).map(new ToForbidsFunction(this), this.$outer.executionContext());
        } else {
            // Reached when option is null: null fails the instanceof test and is not equal to
            // None, so a MatchError follows.
            throw new MatchError(option);
        }
    }

    @Override
    public final Object apply(Object v1) {
        return loadForbids((Option) v1);
    }

    public ForbidStorage getStorage() {
        return this.$outer;
    }

    public LoadForbidsFunction(ForbidStorage $outer, MessageId msg$2) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.msg$2 = msg$2;
    }

}
