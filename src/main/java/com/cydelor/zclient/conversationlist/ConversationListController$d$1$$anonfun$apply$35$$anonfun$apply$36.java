/*
 * Ranking key for the last-message pass. Unlike its siblings, its apply hands maxBy the instant
 * inside the RemoteInstant rather than the wrapper.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$1$$anonfun$apply$35$$anonfun$apply$36 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$1$$anonfun$apply$35$$anonfun$apply$36(ConversationListController$d$1$$anonfun$apply$35 $outer) {
    }

    /**
     * Callers of timeOf get the RemoteInstant itself, while callers that go through apply get its
     * instant.
     */
    public final RemoteInstant timeOf(MessageData m) {
        return m.time();
    }

    @Override
    public final Object apply(Object v1) {
        return timeOf((MessageData) v1).instant(); // ordered by its instant: RemoteInstant is no Comparable
    }
}
