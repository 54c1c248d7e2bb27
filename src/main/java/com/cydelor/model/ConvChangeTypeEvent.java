/*
 * Immutable six-field record of a conversation change: conversation, two int type codes, time,
 * sender and an optional message id. Equality, hashing and printing all read the fields in
 * declaration order, and the Product methods expose them by index 0..5 so generic code can walk
 * the record. copy builds a changed record, with each copy$default$N returning the current field
 * for arguments left out.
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
 * The type of a conversation changed.
 */
public final class ConvChangeTypeEvent implements Product, Serializable {
    /**
     * Fixed so Java serialization uses this value instead of one computed from the class's
     * members.
     */
    public static final long serialVersionUID = 0L;
    private final RConvId convId;
    private final int convType;
    private final RemoteInstant time;
    private final UserId from;
    private final int newType;
    /**
     * An Option, so an event without a message id carries None, which prints as None and equals
     * only another None.
     */
    private final Option<MessageId> eid;

    public ConvChangeTypeEvent(RConvId convId, int convType, RemoteInstant time, UserId from, int newType, Option<MessageId> eid) {
        this.convId = convId;
        this.convType = convType;
        this.time = time;
        this.from = from;
        this.newType = newType;
        this.eid = eid;
        Product$class.$init$(this);
    }

    public RConvId convId() {
        return this.convId;
    }

    public int convType() {
        return this.convType;
    }

    public RemoteInstant time() {
        return this.time;
    }

    public UserId from() {
        return this.from;
    }

    public int newType() {
        return this.newType;
    }

    public Option<MessageId> eid() {
        return this.eid;
    }

    public ConvChangeTypeEvent copy(RConvId convId, int convType, RemoteInstant time, UserId from, int newType, Option<MessageId> eid) {
        return new ConvChangeTypeEvent(convId, convType, time, from, newType, eid);
    }

    /**
     * A Scala call such as copy(newType = 3) fills the other five arguments from these methods, so
     * only newType changes.
     */
    public RConvId copy$default$1() {
        return convId();
    }

    public int copy$default$2() {
        return convType();
    }

    public RemoteInstant copy$default$3() {
        return time();
    }

    public UserId copy$default$4() {
        return from();
    }

    public int copy$default$5() {
        return newType();
    }

    public Option<MessageId> copy$default$6() {
        return eid();
    }

    @Override
    public String productPrefix() {
        return "ConvChangeTypeEvent";
    }

    @Override
    public int productArity() {
        return 6;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return convId();
            case 1:
                // The int fields are boxed here, so elements 1 and 4 come back as Integer objects,
                // e.g. convType 2 becomes Integer 2.
                return BoxesRunTime.boxToInteger(convType());
            case 2:
                return time();
            case 3:
                return from();
            case 4:
                return BoxesRunTime.boxToInteger(newType());
            case 5:
                return eid();
            default:
                // Any index outside 0..5 throws with the index as the message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ConvChangeTypeEvent;
    }

    @Override
    public int hashCode() {
        // The hash is computed from the same six elements that equals compares.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints as ConvChangeTypeEvent(...) with the six elements comma-separated inside the
        // parentheses, None showing where eid is absent.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConvChangeTypeEvent)) {
            return false;
        }
        final ConvChangeTypeEvent that = (ConvChangeTypeEvent) other;
        // The two ints compare by ==, the rest null-tolerantly through BoxesRunTime.equals; &&
        // stops at the first differing field, and the final canEqual always holds since the class
        // is final.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && this.convType() == that.convType()
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.from(), that.from())
                && this.newType() == that.newType()
                && BoxesRunTime.equals(this.eid(), that.eid())
                && that.canEqual(this);
    }
}
