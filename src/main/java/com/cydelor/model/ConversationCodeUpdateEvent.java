/*
 * Immutable value holding a change to a conversation's link: the conversation, the server time,
 * the user who made the change, the new link and an optional message id. Its Product members
 * expose the five fields by position, and hashCode, toString and productIterator all read through
 * that positional view, while equals compares the fields directly.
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
 * The invite link of a conversation changed.
 */
public final class ConversationCodeUpdateEvent implements Product, Serializable {
    /**
     * Declared explicitly, so Java serialization uses this fixed value rather than one computed
     * from the class structure.
     */
    public static final long serialVersionUID = 0L;
    private final RConvId convId;
    private final RemoteInstant time;
    private final UserId from;
    private final ConversationData.Link link;
    /**
     * None when the change carries no message id; it is still compared like the other fields in
     * equals.
     */
    private final Option<MessageId> eid;

    public ConversationCodeUpdateEvent(RConvId convId, RemoteInstant time, UserId from, ConversationData.Link link, Option<MessageId> eid) {
        this.convId = convId;
        this.time = time;
        this.from = from;
        this.link = link;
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

    public ConversationData.Link link() {
        return this.link;
    }

    public Option<MessageId> eid() {
        return this.eid;
    }

    /**
     * Builds a new event from the given values; each copy$default$N returns this instance's
     * matching field, so an argument left at its default keeps the current value.
     */
    public ConversationCodeUpdateEvent copy(RConvId convId, RemoteInstant time, UserId from, ConversationData.Link link, Option<MessageId> eid) {
        return new ConversationCodeUpdateEvent(convId, time, from, link, eid);
    }

    public RConvId copy$default$1() {
        return convId();
    }

    public RemoteInstant copy$default$2() {
        return time();
    }

    public UserId copy$default$3() {
        return from();
    }

    public ConversationData.Link copy$default$4() {
        return link();
    }

    public Option<MessageId> copy$default$5() {
        return eid();
    }

    @Override
    public String productPrefix() {
        return "ConversationCodeUpdateEvent";
    }

    @Override
    public int productArity() {
        return 5;
    }

    /**
     * Positions follow the constructor order, so reordering the cases changes hashCode and
     * toString output. For example productElement(3) returns link(), and productElement(5) throws
     * IndexOutOfBoundsException with the message "5".
     */
    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return convId();
            case 1:
                return time();
            case 2:
                return from();
            case 3:
                return link();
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
        return other instanceof ConversationCodeUpdateEvent;
    }

    @Override
    public int hashCode() {
        // Derived from the product prefix and elements, so two events that are equal field by
        // field get the same hash.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Renders as the prefix followed by the five elements in parentheses, separated by commas.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationCodeUpdateEvent)) {
            return false;
        }
        final ConversationCodeUpdateEvent that = (ConversationCodeUpdateEvent) other;
        // Field comparisons use BoxesRunTime.equals, which accepts null fields; the closing
        // canEqual check keeps the test symmetric.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.from(), that.from())
                && BoxesRunTime.equals(this.link(), that.link())
                && BoxesRunTime.equals(this.eid(), that.eid())
                && that.canEqual(this);
    }
}
