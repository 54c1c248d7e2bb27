/*
 * Handles one group of message id and changed forbids. Under the storage lock it looks the message
 * up in forbidsCache and, only if an entry exists, rewrites it with UpdateTypeMapFunction.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;

import scala.MatchError;
import scala.Option$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class UpdateMessageForbidsFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final OnForbidsChangedFunction $outer;

    /**
     * Returns the OnForbidsChangedFunction, not the storage itself, so callers chain getStorage
     * twice to reach ForbidStorage.
     */
    public OnForbidsChangedFunction getStorage() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object v1) {
        updateMessage((Tuple2) v1);
        return BoxedUnit.UNIT;
    }

    public final void updateMessage(Tuple2<MessageId, Seq<ForbidData>> tuple2) {
        if (tuple2 != null) {
            MessageId msg = tuple2._1();
            Seq forbids = (Seq) tuple2._2();
            // The lock covers both this read and the put inside UpdateTypeMapFunction, so other
            // code locking the storage never sees a half-applied update.
            synchronized (this.$outer.getStorage()) {
                // Option.apply turns a missing entry's null into None, and foreach then does
                // nothing, so uncached messages are skipped.
                Option$.MODULE$.apply(this.$outer.getStorage().forbidsCache().get(msg)).foreach(new UpdateTypeMapFunction(this, msg, forbids));
            }
            return;
        }
        // Only a null group reaches this MatchError.
        throw new MatchError(tuple2);
    }

    public UpdateMessageForbidsFunction(OnForbidsChangedFunction $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
