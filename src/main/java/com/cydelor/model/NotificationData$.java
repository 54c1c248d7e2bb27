/*
 * Companion singleton of NotificationData: apply builds one from all thirteen fields, and unapply
 * returns them as a Tuple13 in constructor order. The default methods supply values for omitted
 * arguments. Each default exists twice, once for apply and once for the constructor, and each pair
 * returns the same value. Parameters 1, 3, 4, 5 and 6 (id, conv, user, msgType and time) have no
 * default and must always be given.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple13;

/**
 * Companion of NotificationData: apply, unapply and the defaults of its parameters.
 */
public final class NotificationData$ implements Serializable {
    public static NotificationData$ MODULE$;

    static {
        new NotificationData$();
    }

    private NotificationData$() {
        MODULE$ = this;
    }

    public NotificationData apply(NotId id, String msg, ConvId conv, UserId user, String msgType, RemoteInstant time, Option<String> userName, Option<String> convName, boolean isEphemeral, boolean isSelfMentioned, boolean isReply, boolean isGroupConv, boolean hasBeenDisplayed) {
        return new NotificationData(id, msg, conv, user, msgType, time, userName, convName, isEphemeral, isSelfMentioned, isReply, isGroupConv, hasBeenDisplayed);
    }

    public Option<Tuple13<NotId, String, ConvId, UserId, String, RemoteInstant, Option<String>, Option<String>, Object, Object, Object, Object, Object>> unapply(final NotificationData x) {
        // The five flags come back boxed as Object in tuple positions 9 to 13; a null argument
        // gives None.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple13<>(x.id(), x.msg(), x.conv(), x.user(), x.msgType(), x.time(), x.userName(), x.convName(), (Object) x.isEphemeral(), (Object) x.isSelfMentioned(), (Object) x.isReply(), (Object) x.isGroupConv(), (Object) x.hasBeenDisplayed()));
    }

    /**
     * Parameter 2, msg, defaults to an empty string.
     */
    public String apply$default$2() {
        return "";
    }

    public String $lessinit$greater$default$2() {
        return "";
    }

    /**
     * Parameters 7 and 8, userName and convName, default to None.
     */
    public Option<String> apply$default$7() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$7() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$8() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$8() {
        return (Option) None$.MODULE$;
    }

    /**
     * Parameters 9 to 13, the five flags from isEphemeral to hasBeenDisplayed, all default to
     * false, so a notification built without them counts as not yet displayed.
     */
    public boolean apply$default$9() {
        return false;
    }

    public boolean $lessinit$greater$default$9() {
        return false;
    }

    public boolean apply$default$10() {
        return false;
    }

    public boolean $lessinit$greater$default$10() {
        return false;
    }

    public boolean apply$default$11() {
        return false;
    }

    public boolean $lessinit$greater$default$11() {
        return false;
    }

    public boolean apply$default$12() {
        return false;
    }

    public boolean $lessinit$greater$default$12() {
        return false;
    }

    public boolean apply$default$13() {
        return false;
    }

    public boolean $lessinit$greater$default$13() {
        return false;
    }

    @Override
    public String toString() {
        return "NotificationData";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
