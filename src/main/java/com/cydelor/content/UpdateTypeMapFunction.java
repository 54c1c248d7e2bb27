/*
 * Rewrites the cached type map of msg$1 from one message's group of changed forbids. The result is
 * written back to forbidsCache while the caller holds the storage lock. It runs two partitions,
 * first by type and then by action, and builds the new map by removal followed by addition.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.GenTraversableOnce;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Map;
import scala.collection.immutable.MapLike;
import scala.runtime.AbstractFunction1;

public final class UpdateTypeMapFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UpdateMessageForbidsFunction $outer;
    private final MessageId msg$1;
    private final Seq forbids$1;

    @Override
    public final Object apply(Object v1) {
        return updateTypes((Map) v1);
    }

    // Of the Forbid-type entries, those with a Forbid action are added to the cached map, the rest are removed from it.
    public final Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> updateTypes(Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> map) {
        // Records of any other type land in byType._2 and are ignored.
        Tuple2 byType = this.forbids$1.partition(new IsForbidTypeFilter(this));
        if (byType != null) {
            Tuple2 typeSplit = new Tuple2((Seq) byType._1(), (Seq) byType._2());
            Seq forbidTyped = (Seq) typeSplit._1();
            Tuple2 byAction = forbidTyped.partition(new IsForbidActionFilter(this));
            if (byAction != null) {
                Tuple2 actionSplit = new Tuple2((Seq) byAction._1(), (Seq) byAction._2());
                Seq added = (Seq) actionSplit._1();
                // Every record here has the Forbid type, so removal and addition both touch that
                // one key, and removal runs first. Any Forbid-action record in the group therefore
                // leaves the key set to the last such record's triple. Example: {Forbid -> old}
                // plus one Forbid-action record gives {Forbid -> new}. The method returns whatever
                // forbidsCache.put returns.
                return this.$outer.getStorage().getStorage().forbidsCache().put(this.msg$1, ((MapLike) map.$minus$minus((GenTraversableOnce) ((Seq) actionSplit._2()).map(new TypesGetter(this), Seq$.MODULE$.canBuildFrom()))).$plus$plus((GenTraversableOnce) added.map(new TypeUserPairFunction(this), Seq$.MODULE$.canBuildFrom())));
            }
            throw new MatchError(byAction);
        }
        throw new MatchError(byType);
    }

    public UpdateTypeMapFunction(UpdateMessageForbidsFunction $outer, MessageId msg$1, Seq forbids$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.msg$1 = msg$1;
        this.forbids$1 = forbids$1;
    }
}
