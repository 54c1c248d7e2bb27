/*
 * Runs after a conversation has been set active. When the self user both performed the add and is
 * among the added users, it records a new conversation state: the first field is true, the second
 * is the event time, and every other field keeps the companion's default.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationState;
import com.cydelor.model.ConversationState$;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class MarkSelfAddedState extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SelfJoinCheckHandler outer;

    public MarkSelfAddedState(SelfJoinCheckHandler outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((BoxedUnit) o);
    }

    /**
     * Returns whatever updateState gives when the condition holds, and unit otherwise, which is
     * why the declared return type is Object.
     */
    public final Object apply(BoxedUnit ignored) {
        // only when the self user added itself
        if (outer.from.equals(outer.getOuter().selfUserId) && outer.userIds.contains(outer.getOuter().selfUserId)) {
            return outer.getOuter().stateService()
                    .updateState(
                            outer.conv.id(),
                            new ConversationState(
                                    new Some<Object>(BoxesRunTime.boxToBoolean(true)),
                                    new Some<RemoteInstant>(outer.time),
                                    ConversationState$.MODULE$.apply$default$3(),
                                    ConversationState$.MODULE$.apply$default$4(),
                                    ConversationState$.MODULE$.apply$default$5(),
                                    ConversationState$.MODULE$.apply$default$6(),
                                    ConversationState$.MODULE$.apply$default$7(),
                                    ConversationState$.MODULE$.apply$default$8(),
                                    ConversationState$.MODULE$.apply$default$9(),
                                    ConversationState$.MODULE$.apply$default$10(),
                                    ConversationState$.MODULE$.apply$default$11()));
        }
        return BoxedUnit.UNIT;
    }
}
