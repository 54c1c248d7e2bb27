/*
 * Creates and takes apart MemberJoinEvent values. Only eid has a default, None, and it is given by
 * two methods that must return the same value. The single instance is kept in MODULE$, and
 * deserialization resolves back to it.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple5;
import scala.collection.Seq;

/**
 * Companion of MemberJoinEvent: apply, unapply and the defaults of its parameters.
 */
public final class MemberJoinEvent$ implements Serializable {
    public static MemberJoinEvent$ MODULE$;

    static {
        new MemberJoinEvent$();
    }

    private MemberJoinEvent$() {
        MODULE$ = this;
    }

    public MemberJoinEvent apply(RConvId convId, RemoteInstant time, UserId from, Seq<UserId> userIds, Option<MessageId> eid) {
        return new MemberJoinEvent(convId, time, from, userIds, eid);
    }

    public Option<Tuple5<RConvId, RemoteInstant, UserId, Seq<UserId>, Option<MessageId>>> unapply(final MemberJoinEvent x) {
        // A null event gives None; otherwise it gives Some of all five fields in constructor
        // order.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple5<>(x.convId(), x.time(), x.from(), x.userIds(), x.eid()));
    }

    public Option<MessageId> apply$default$5() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> $lessinit$greater$default$5() {
        return (Option) None$.MODULE$;
    }

    @Override
    public String toString() {
        return "MemberJoinEvent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
