/*
 * Given a service context, looks up the user notice whose remote id equals the remote id of the
 * conversation fixed at construction. It then passes the optional result to the nested handler
 * that rewrites the notice. conversationData$1 is public because that handler's own nested step
 * reads the conversation id from it.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$updateGroupConv$1 extends AbstractFunction1<ServiceContext, Future<BoxedUnit>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;
    public final ConversationData conversationData$1;
    
    public ConversationController getController() {
        return this.$outer;
    }

    public final Future<BoxedUnit> updateGroupConvFromStorage(final ServiceContext storage) {
        // The lookup future is mapped on the controller's execution context; the double cast only
        // restates the type as Future<BoxedUnit>, since the handler yields Unit whether or not a
        // notice was found.
        return (Future<BoxedUnit>) (Future) storage.getUserNotices().findByRemoteId(this.conversationData$1.remoteId().str()).map(new ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33(this, storage), this.$outer.executionContext());
    }

    @Override
    public final Future<BoxedUnit> apply(final ServiceContext storage) {
        return this.updateGroupConvFromStorage(storage);
    }
    
    public ConversationController$$anonfun$updateGroupConv$1(final ConversationController $outer, final ConversationData conversationData$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conversationData$1 = conversationData$1;
    }
}
