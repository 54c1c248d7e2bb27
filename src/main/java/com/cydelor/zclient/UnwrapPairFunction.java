/*
 * Normalises an optional pair of ConversationData into an already-completed future, so it can
 * serve as the flatMap step after a storage update.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

public final class UnwrapPairFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public UnwrapPairFunction(DialogStatusUpdateFunction $outer) {
    }

    @Override
    public final Object apply(Object v1) {
        return this.unwrapPair((Option) v1);
    }

    /**
     * Some holding a non-null pair is rewrapped in a fresh Some. None and Some(null) both become
     * None, so callers never receive a null pair. The future is always already successful.
     */
    public final Future<Option<Tuple2<ConversationData, ConversationData>>> unwrapPair(Option<Tuple2<ConversationData, ConversationData>> t) {
        if (t instanceof Some) {
            Tuple2 pair = (Tuple2) ((Some) t).x();
            if (pair != null) {
                return Future$.MODULE$.successful(new Some<>(pair));
            }
        }
        return Future$.MODULE$.successful(Option.<Tuple2<ConversationData, ConversationData>>empty());
    }
}
