/*
 * Singleton companion that builds UserNoticeData values with apply, takes them apart with unapply,
 * and supplies the defaults false for read and 0 for count.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple10;

/**
 * Companion of UserNoticeData: apply, unapply and the defaults of its parameters.
 */
public final class UserNoticeData$ implements Serializable {
    /**
     * Set by the private constructor when the static initializer makes the single instance;
     * readResolve returns it, so deserializing yields that same object.
     */
    public static UserNoticeData$ MODULE$;

    static {
        new UserNoticeData$();
    }

    private UserNoticeData$() {
        MODULE$ = this;
    }

    public UserNoticeData apply(Uid uuid, String subType, String id, String conv, String name, String img, String joinUrl, RemoteInstant time, boolean read, int count) {
        return new UserNoticeData(uuid, subType, id, conv, name, img, joinUrl, time, read, count);
    }

    public Option<Tuple10<Uid, String, String, String, String, String, String, RemoteInstant, Object, Object>> unapply(final UserNoticeData x) {
        // A null argument gives None; otherwise read and count are boxed to fit the tuple's Object
        // slots.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple10<>(x.uuid(), x.subType(), x.id(), x.conv(), x.name(), x.img(), x.joinUrl(), x.time(), (Object) x.read(), (Object) x.count()));
    }

    /**
     * Used for read when apply omits it; the constructor's default just below returns the same
     * value and the two must stay equal.
     */
    public boolean apply$default$9() {
        return false;
    }

    public boolean $lessinit$greater$default$9() {
        return false;
    }

    public int apply$default$10() {
        return 0;
    }

    public int $lessinit$greater$default$10() {
        return 0;
    }

    @Override
    public String toString() {
        return "UserNoticeData";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
