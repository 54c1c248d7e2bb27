/*
 * Ranking key for the latestMessage reducer beside it. It returns the message's RemoteInstant,
 * which maxBy compares through Ordering.ordered to pick the newest message.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$3$$anonfun$apply$42$$anonfun$apply$43 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$3$$anonfun$apply$42$$anonfun$apply$43(ConversationListController$d$3$$anonfun$apply$42 $outer) {
    }

    public final RemoteInstant timeOf(MessageData m) {
        return m.time();
    }

    @Override
    public final Object apply(Object v1) {
        return timeOf((MessageData) v1);
    }
}
