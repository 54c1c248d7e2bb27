/*
 * Second step of switching to another conversation. Once a conversation load yields an optional
 * id, it asks the owning controller to switch to it, passing the stored requester and the current
 * account. It then maps the switch's future through a further function on the controller's
 * execution context, and takes all its state from the enclosing step.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$setCurrentConversationToNext$1$$anonfun$apply$88 extends AbstractFunction1<Option<ConvId>, Future<BoxedUnit>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$setCurrentConversationToNext$1 $outer;

    @Override
    public final Future<BoxedUnit> apply(final Option<ConvId> option) {
        // The switch is requested even when the option is empty; switchConversation decides what
        // an empty option means. The map callback gets this instance so it can reach the same
        // enclosing step.
        return this.$outer.getController().switchConversation(option, this.$outer.requester$2, this.$outer.getController().getCurrentAccount()).map(new ConversationController$$anonfun$setCurrentConversationToNext$1$$anonfun$apply$88$$anonfun$apply$89(this), this.$outer.getController().getExecutionContext());
    }
    
    public ConversationController$$anonfun$setCurrentConversationToNext$1$$anonfun$apply$88(final ConversationController$$anonfun$setCurrentConversationToNext$1 $outer) {
        // Every call in apply goes through the enclosing step, so a null one ends construction
        // with a NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
