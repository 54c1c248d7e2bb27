/*
 * Sets the ephemeral expiration of a conversation. It wraps the service context's conversations
 * service in a constant signal and takes its first value. It then runs either the global or the
 * per-conversation expiration call and drops that call's result. The optional expiration and the
 * global flag are fixed at construction, and the nested steps read them through public fields.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$setEphemeralExpiration$1 extends AbstractFunction1<ConvId, Future<BoxedUnit>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;
    public final Option expiration$1;
    public final boolean isGlobal$1;
    
    @Override
    public final Future<BoxedUnit> apply(final ConvId id) {
        // Both continuations run on the controller's execution context, and a failure at any stage
        // fails the returned future.
        return com.cydelor.utils.events.Signal$.MODULE$.const_(this.$outer.serviceContext().conversations()).head(this.$outer.logTag()).flatMap(new ConversationController$$anonfun$setEphemeralExpiration$1$$anonfun$apply$62(this, id), this.$outer.executionContext()).map(new ConversationController$$anonfun$setEphemeralExpiration$1$$anonfun$apply$63(this), this.$outer.executionContext());
    }
    
    public ConversationController$$anonfun$setEphemeralExpiration$1(final ConversationController $outer, final Option expiration$1, final boolean isGlobal$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.expiration$1 = expiration$1;
        this.isGlobal$1 = isGlobal$1;
    }
}
