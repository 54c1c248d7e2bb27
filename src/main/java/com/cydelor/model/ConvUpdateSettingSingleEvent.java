/*
 * Immutable six-field record of a change to one conversation setting: conversation, int type code,
 * time, sender, a content string and an optional message id. Equality, hashing and printing all
 * use these fields in declaration order, and the Product methods number them 0..5. copy builds a
 * modified record, with each copy$default$N supplying the current field for arguments left out.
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
 * A single setting of a conversation changed.
 */
public final class ConvUpdateSettingSingleEvent implements Product, Serializable {
    /**
     * Fixed so Java serialization uses this value instead of one computed from the class's
     * members.
     */
    public static final long serialVersionUID = 0L;
    private final RConvId convId;
    private final int convType;
    private final RemoteInstant time;
    private final UserId from;
    private final String contentString;
    /**
     * None when the event carries no message id.
     */
    private final Option<MessageId> eid;

    public ConvUpdateSettingSingleEvent(RConvId convId, int convType, RemoteInstant time, UserId from, String contentString, Option<MessageId> eid) {
        this.convId = convId;
        this.convType = convType;
        this.time = time;
        this.from = from;
        this.contentString = contentString;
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

    public String contentString() {
        return this.contentString;
    }

    public Option<MessageId> eid() {
        return this.eid;
    }

    public ConvUpdateSettingSingleEvent copy(RConvId convId, int convType, RemoteInstant time, UserId from, String contentString, Option<MessageId> eid) {
        return new ConvUpdateSettingSingleEvent(convId, convType, time, from, contentString, eid);
    }

    /**
     * A Scala call such as copy(time = t) fills the other five arguments from these methods and
     * changes only the time.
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

    public String copy$default$5() {
        return contentString();
    }

    public Option<MessageId> copy$default$6() {
        return eid();
    }

    @Override
    public String productPrefix() {
        return "ConvUpdateSettingSingleEvent";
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
                // convType is the one primitive, so element 1 is returned boxed as an Integer.
                return BoxesRunTime.boxToInteger(convType());
            case 2:
                return time();
            case 3:
                return from();
            case 4:
                return contentString();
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
        return other instanceof ConvUpdateSettingSingleEvent;
    }

    @Override
    public int hashCode() {
        // The hash is computed from the same six elements that equals compares.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // e.g. ConvUpdateSettingSingleEvent(c,1,t,u,s,None), the prefix here telling it apart from
        // a ConvUpdateSettingEvent with the same fields.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // The fields match ConvUpdateSettingEvent, but this instanceof check means an instance of
        // that class never equals one of this class, even with identical values.
        if (!(other instanceof ConvUpdateSettingSingleEvent)) {
            return false;
        }
        final ConvUpdateSettingSingleEvent that = (ConvUpdateSettingSingleEvent) other;
        // convType compares by ==, the rest null-tolerantly through BoxesRunTime.equals; the final
        // canEqual always holds since the class is final.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && this.convType() == that.convType()
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.from(), that.from())
                && BoxesRunTime.equals(this.contentString(), that.contentString())
                && BoxesRunTime.equals(this.eid(), that.eid())
                && that.canEqual(this);
    }
}
