/*
 * Given a service context, looks up the user notice whose remote id equals the conversation string
 * fixed at construction. It then passes the optional result to the handler that marks that notice
 * read. When no notice matches, the returned future still completes with Unit.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$updateGroupReadStatus$1 extends AbstractFunction1<ServiceContext, Future<BoxedUnit>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;
    /**
     * Used directly as the remote id in the lookup, so it must be in the same form as the notices'
     * stored remote ids.
     */
    private final String conv$1;
    
    public ConversationController getController() {
        return this.$outer;
    }
    
    public final Future<BoxedUnit> markGroupRead(final ServiceContext storage) {
        // Mapped on the controller's execution context; the double cast only restates the type as
        // Future<BoxedUnit>.
        return (Future<BoxedUnit>) (Future) storage.getUserNotices().findByRemoteId(this.conv$1).map(new ConversationController$$anonfun$updateGroupReadStatus$1$$anonfun$apply$35(this, storage), this.$outer.executionContext());
    }

    @Override
    public final Future<BoxedUnit> apply(final ServiceContext storage) {
        return this.markGroupRead(storage);
    }
    
    public ConversationController$$anonfun$updateGroupReadStatus$1(final ConversationController $outer, final String conv$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conv$1 = conv$1;
    }
}
