/*
 * Projection used by the last-read reducer. It reads a conversation's lastRead RemoteInstant; the
 * reducer maps it over a whole group before taking the first result.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConversationData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$2$$anonfun$apply$38$$anonfun$apply$39 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$2$$anonfun$apply$38$$anonfun$apply$39(ConversationListController$d$2$$anonfun$apply$38 $outer) {
    }

    public final RemoteInstant lastReadOf(ConversationData c) {
        return c.lastRead();
    }

    @Override
    public final Object apply(Object v1) {
        return lastReadOf((ConversationData) v1);
    }
}
