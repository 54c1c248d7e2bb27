/*
 * Extracts the creator id from a conversation record. It is the first map step over the current
 * conversation signal, and its output feeds the creator-or-manager comparison in apply$46.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$45 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$45(ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2 $outer) {
    }

    /**
     * Only the creator is kept; the later step needs nothing else from the conversation data.
     */
    public final UserId apply(ConversationData conversation) {
        return conversation.creator();
    }

    @Override
    public final Object apply(Object o) {
        return apply((ConversationData) o);
    }
}
