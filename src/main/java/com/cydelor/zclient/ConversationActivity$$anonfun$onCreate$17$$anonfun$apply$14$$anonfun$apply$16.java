/*
 * Takes the first element of a (LastMsgs, BoxedUnit) pair. The signal chain in apply$14 uses it to
 * drop the placeholder added by apply$15. A null pair raises a MatchError instead of returning
 * null.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.conversationlist.ConversationListController;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$16
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final ConversationListController.LastMsgs extractLastMsgs(
            final Tuple2<ConversationListController.LastMsgs, BoxedUnit> tuple) {
        // Only null is rejected; any non-null pair returns its first element, whatever it holds.
        if (tuple != null) {
            final ConversationListController.LastMsgs v = tuple._1();
            return v;
        } else {
            throw new MatchError(tuple);
        }
    }

    @Override
    public final Object apply(final Object v1) {
        return this.extractLastMsgs((Tuple2) v1);
    }

    /**
     * The enclosing function is accepted but not stored, because extraction needs no outer state.
     */
    public ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$16(
            final ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14 $outer) {
    }
}
