/*
 * Immutable event recording that a user changed a conversation's state at a remote time,
 * optionally tied to a message id. Equality, hashing and the string form all run over the five
 * fields through the Product interface: productElement exposes them by index in constructor order,
 * and the ScalaRunTime helpers walk that order. The order in productElement, equals and the
 * companion's unapply must therefore stay aligned with the constructor.
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The self user changed the state of a conversation (on this or another device).
 */
public final class ConversationStateEvent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final RConvId convId;
    private final RemoteInstant time;
    private final UserId from;
    private final ConversationState state;
    private final Option<MessageId> eid;

    public ConversationStateEvent(RConvId convId, RemoteInstant time, UserId from, ConversationState state, Option<MessageId> eid) {
        this.convId = convId;
        this.time = time;
        this.from = from;
        this.state = state;
        this.eid = eid;
        Product$class.$init$(this);
    }

    public RConvId convId() {
        return this.convId;
    }

    public RemoteInstant time() {
        return this.time;
    }

    public UserId from() {
        return this.from;
    }

    public ConversationState state() {
        return this.state;
    }

    public Option<MessageId> eid() {
        return this.eid;
    }

    public ConversationStateEvent copy(RConvId convId, RemoteInstant time, UserId from, ConversationState state, Option<MessageId> eid) {
        return new ConversationStateEvent(convId, time, from, state, eid);
    }

    /**
     * Each copy default returns this event's current value, so a copy that passes only a new state
     * keeps the same conversation, time, sender and message id.
     */
    public RConvId copy$default$1() {
        return convId();
    }

    public RemoteInstant copy$default$2() {
        return time();
    }

    public UserId copy$default$3() {
        return from();
    }

    public ConversationState copy$default$4() {
        return state();
    }

    public Option<MessageId> copy$default$5() {
        return eid();
    }

    @Override
    public String productPrefix() {
        return "ConversationStateEvent";
    }

    @Override
    public int productArity() {
        return 5;
    }

    @Override
    public Object productElement(final int n) {
        // Indexes 0 to 4 follow constructor order; any other index throws
        // IndexOutOfBoundsException carrying the index, so 5 gives the message "5".
        switch (n) {
            case 0:
                return convId();
            case 1:
                return time();
            case 2:
                return from();
            case 3:
                return state();
            case 4:
                return eid();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ConversationStateEvent;
    }

    @Override
    public int hashCode() {
        // The hash is derived from the product elements, which keeps it consistent with equals
        // over the same five fields.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints the prefix and the elements in parentheses, separated by commas, ending for
        // example in ",None)" when there is no message id.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationStateEvent)) {
            return false;
        }
        final ConversationStateEvent that = (ConversationStateEvent) other;
        // BoxesRunTime.equals compares each field with its own equals and tolerates null fields.
        // The closing canEqual call is the Product symmetry check; the instanceof test above
        // already guarantees it here.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.from(), that.from())
                && BoxesRunTime.equals(this.state(), that.state())
                && BoxesRunTime.equals(this.eid(), that.eid())
                && that.canEqual(this);
    }
}
