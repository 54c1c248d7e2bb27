/*
 * Holds who added which users to which conversation and when, with an optional message id, as an
 * immutable five-field value. copy, with its copy$default methods, builds a changed event that
 * keeps the unspecified fields. productElement lists the fields in constructor order, and hashCode
 * and toString are derived from that list. equals compares all five fields, so equals and
 * productElement must stay in step if a field is added.
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * Users were added to a conversation.
 */
public final class MemberJoinEvent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final RConvId convId;
    private final RemoteInstant time;
    private final UserId from;
    private final Seq<UserId> userIds;
    private final Option<MessageId> eid;

    public MemberJoinEvent(RConvId convId, RemoteInstant time, UserId from, Seq<UserId> userIds, Option<MessageId> eid) {
        this.convId = convId;
        this.time = time;
        this.from = from;
        // userIds is kept as given, so its order and any repeats are part of the value.
        this.userIds = userIds;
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

    public Seq<UserId> userIds() {
        return this.userIds;
    }

    public Option<MessageId> eid() {
        return this.eid;
    }

    public MemberJoinEvent copy(RConvId convId, RemoteInstant time, UserId from, Seq<UserId> userIds, Option<MessageId> eid) {
        return new MemberJoinEvent(convId, time, from, userIds, eid);
    }

    /**
     * Each copy$default method returns the current value of its field, so a copy given only a new
     * time keeps convId, from, userIds and eid.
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

    public Seq<UserId> copy$default$4() {
        return userIds();
    }

    public Option<MessageId> copy$default$5() {
        return eid();
    }

    @Override
    public String productPrefix() {
        return "MemberJoinEvent";
    }

    @Override
    public int productArity() {
        return 5;
    }

    @Override
    public Object productElement(final int n) {
        // Indices 0 to 4 follow the constructor order; every field is an object, so nothing needs
        // boxing.
        switch (n) {
            case 0:
                return convId();
            case 1:
                return time();
            case 2:
                return from();
            case 3:
                return userIds();
            case 4:
                return eid();
            default:
                // Any index outside 0 to 4 throws.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof MemberJoinEvent;
    }

    @Override
    public int hashCode() {
        // The hash is computed from the five productElement values.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemberJoinEvent)) {
            return false;
        }
        final MemberJoinEvent that = (MemberJoinEvent) other;
        // Fields are compared null-safely; userIds is a Seq, so two events with the same users in
        // a different order are not equal.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.from(), that.from())
                && BoxesRunTime.equals(this.userIds(), that.userIds())
                && BoxesRunTime.equals(this.eid(), that.eid())
                && that.canEqual(this);
    }
}
