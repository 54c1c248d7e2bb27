/*
 * Partial function for collect over a snapshot of message id to optional cached map. It is defined
 * only for pairs whose value is None and maps each such pair to its message id. isDefinedAt and
 * orElse, reached through applyOrElse, apply the same None test and must stay in step.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.immutable.Map;
import scala.runtime.AbstractPartialFunction;

public final class UncachedMessageFilter extends AbstractPartialFunction implements Serializable {
    public static final long serialVersionUID = 0L;

    @Override
    public final Object applyOrElse(Object v1, Function1 function1) {
        return orElse((Tuple2) v1, function1);
    }

    @Override
    public final boolean isDefinedAt(Object obj) {
        return isUncached((Tuple2) obj);
    }

    public final boolean isUncached(Tuple2<MessageId, Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>>> tuple2) {
        // Null pairs and pairs holding Some are not defined, so collect skips them.
        if (tuple2 != null) {
            if (None$.MODULE$.equals(tuple2._2())) {
                return true;
            }
        }
        return false;
    }

    // Yields the message id of entries without a cached value, defers all others to the fallback.
    public final <A1 extends Tuple2<MessageId, Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>>>, B1> B1 orElse(A1 tuple2, Function1<A1, B1> function1) {
        if (tuple2 != null) {
            MessageId messageId = tuple2._1();
            Option option = tuple2._2();
            if (None$.MODULE$.equals(option)) {
                // The unchecked cast returns the MessageId as B1, which collect gathers into a
                // Set.
                return (B1) messageId;
            }
        }
        return function1.apply(tuple2);
    }

    public UncachedMessageFilter(LoadForbidsForMessages $outer) {
    }
}
