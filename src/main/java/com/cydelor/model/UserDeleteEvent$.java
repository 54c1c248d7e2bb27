/*
 * Shared singleton, created when the class loads and published through MODULE$, that builds
 * UserDeleteEvent values with apply and takes them apart with unapply for pattern matching.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

/**
 * Companion of UserDeleteEvent: apply, unapply and the defaults of its parameters.
 */
public final class UserDeleteEvent$ implements Serializable {
    public static UserDeleteEvent$ MODULE$;

    static {
        new UserDeleteEvent$();
    }

    private UserDeleteEvent$() {
        MODULE$ = this;
    }

    public UserDeleteEvent apply(UserId user) {
        return new UserDeleteEvent(user);
    }

    public Option<UserId> unapply(final UserDeleteEvent x) {
        // A null event yields None instead of throwing, so a match on it simply fails.
        return x == null ? (Option) None$.MODULE$ : new Some<>(x.user());
    }

    @Override
    public String toString() {
        return "UserDeleteEvent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
