/*
 * First step of moving to a given conversation. It loads the conversation by id on the owning
 * controller and, when that future completes, hands the result to the second step, which performs
 * the switch. The requester is kept in a public field and the controller is exposed through
 * getController so the second step can pass both on.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$setCurrentConversationToNext$1 extends AbstractFunction1<ConvId, Future<BoxedUnit>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;
    /**
     * Read by the nested switch step; it is not null-checked here.
     */
    public final ConversationChangeRequester requester$2;
    
    public ConversationController getController() {
        return this.$outer;
    }
    
    @Override
    public final Future<BoxedUnit> apply(final ConvId id) {
        // flatMap chains both futures, so the result completes only after the load and the switch
        // have run, and a failed load skips the switch and fails the result.
        return this.$outer.loadConversation(id).flatMap(new ConversationController$$anonfun$setCurrentConversationToNext$1$$anonfun$apply$88(this), this.$outer.getExecutionContext());
    }
    
    public ConversationController$$anonfun$setCurrentConversationToNext$1(final ConversationController $outer, final ConversationChangeRequester requester$2) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.requester$2 = requester$2;
    }
}
