/*
 * Predicate that is true only for messages whose msgType equals Message.Type.MISSED_CALL. apply
 * boxes the result because it must return an Object.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.api.Message;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationListController$d$3$$anonfun$apply$40 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$3$$anonfun$apply$40(ConversationListController$d$3 $outer) {
    }

    public final boolean isMissedCall(MessageData msg) {
        Message.Type msgType = msg.msgType();
        Message.Type MISSED_CALL = Message.Type.MISSED_CALL;
        // Null-safe comparison: a null msgType matches only when MISSED_CALL is null too, so the
        // check never throws. Otherwise equals decides.
        return msgType == null ? MISSED_CALL == null : msgType.equals(MISSED_CALL);
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isMissedCall((MessageData) v1));
    }
}
