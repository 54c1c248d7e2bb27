/*
 * Singleton companion that builds UserUpdateEvent values with apply, takes them apart with
 * unapply, and defaults removeIdentity to false for both apply and the constructor.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * Companion of UserUpdateEvent: apply, unapply and the defaults of its parameters.
 */
public final class UserUpdateEvent$ implements Serializable {
    public static UserUpdateEvent$ MODULE$;

    static {
        new UserUpdateEvent$();
    }

    private UserUpdateEvent$() {
        MODULE$ = this;
    }

    public UserUpdateEvent apply(UserInfo user, boolean removeIdentity) {
        return new UserUpdateEvent(user, removeIdentity);
    }

    public Option<Tuple2<UserInfo, Object>> unapply(final UserUpdateEvent x) {
        // Null gives None; otherwise the flag is boxed into the tuple's second slot as Object.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>(x.user(), (Object) x.removeIdentity()));
    }

    /**
     * Used when apply omits the flag; it must agree with the constructor default below.
     */
    public boolean apply$default$2() {
        return false;
    }

    public boolean $lessinit$greater$default$2() {
        return false;
    }

    @Override
    public String toString() {
        return "UserUpdateEvent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
