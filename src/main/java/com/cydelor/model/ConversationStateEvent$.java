/*
 * Singleton companion that builds ConversationStateEvent values, takes them apart into a
 * five-field tuple for pattern matching, and supplies None as the default for the optional message
 * id. The one instance is made in the static initializer, which stores it in MODULE$, and
 * readResolve returns that instance so deserializing yields the same singleton.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple5;

/**
 * Companion of ConversationStateEvent: apply, unapply and the defaults of its parameters.
 */
public final class ConversationStateEvent$ implements Serializable {
    public static ConversationStateEvent$ MODULE$;

    static {
        new ConversationStateEvent$();
    }

    private ConversationStateEvent$() {
        MODULE$ = this;
    }

    public ConversationStateEvent apply(RConvId convId, RemoteInstant time, UserId from, ConversationState state, Option<MessageId> eid) {
        return new ConversationStateEvent(convId, time, from, state, eid);
    }

    public Option<Tuple5<RConvId, RemoteInstant, UserId, ConversationState, Option<MessageId>>> unapply(final ConversationStateEvent x) {
        // A null event gives None instead of throwing, so a pattern match against null simply
        // fails; the tuple order follows the constructor.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple5<>(x.convId(), x.time(), x.from(), x.state(), x.eid()));
    }

    /**
     * Callers that leave out eid get None here, for apply and the constructor alike.
     */
    public Option<MessageId> apply$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> $lessinit$greater$default$5() {
        return (Option) None$.MODULE$;
    }

    @Override
    public String toString() {
        return "ConversationStateEvent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
