/*
 * Immutable four-field record holding a conversation, time, sender and optional message id.
 * Equality, hashing and printing all read these fields in declaration order, and the Product
 * methods number them 0..3 for generic traversal. copy builds a changed record, with each
 * copy$default$N returning the current field so arguments left out keep their value.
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
 * The invite link of a conversation was removed.
 */
public final class ConversationCodeDeleteEvent implements Product, Serializable {
    /**
     * Fixed so Java serialization uses this value instead of one computed from the class's
     * members.
     */
    public static final long serialVersionUID = 0L;
    private final RConvId convId;
    private final RemoteInstant time;
    private final UserId from;
    /**
     * None when the event carries no message id.
     */
    private final Option<MessageId> eid;

    public ConversationCodeDeleteEvent(RConvId convId, RemoteInstant time, UserId from, Option<MessageId> eid) {
        this.convId = convId;
        this.time = time;
        this.from = from;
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

    public Option<MessageId> eid() {
        return this.eid;
    }

    public ConversationCodeDeleteEvent copy(RConvId convId, RemoteInstant time, UserId from, Option<MessageId> eid) {
        return new ConversationCodeDeleteEvent(convId, time, from, eid);
    }

    /**
     * A Scala call such as copy(from = u) fills the other three arguments from these methods and
     * changes only the sender.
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

    public Option<MessageId> copy$default$4() {
        return eid();
    }

    @Override
    public String productPrefix() {
        return "ConversationCodeDeleteEvent";
    }

    @Override
    public int productArity() {
        return 4;
    }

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
                return eid();
            default:
                // Any index outside 0..3 throws with the index as the message, e.g.
                // productElement(4).
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ConversationCodeDeleteEvent;
    }

    @Override
    public int hashCode() {
        // The hash is computed from the same four elements that equals compares.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // e.g. ConversationCodeDeleteEvent(c,t,u,None) when no message id is set, each part using
        // its own toString.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationCodeDeleteEvent)) {
            return false;
        }
        final ConversationCodeDeleteEvent that = (ConversationCodeDeleteEvent) other;
        // All four fields go through BoxesRunTime.equals, which treats two nulls as equal; &&
        // stops at the first differing field and canEqual always holds because the class is final.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.from(), that.from())
                && BoxesRunTime.equals(this.eid(), that.eid())
                && that.canEqual(this);
    }
}
