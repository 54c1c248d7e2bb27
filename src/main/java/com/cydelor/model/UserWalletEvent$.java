/*
 * Singleton companion that builds UserWalletEvent values with apply and takes them apart with
 * unapply; the flag has no default.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

/**
 * Companion of UserWalletEvent: apply, unapply and the defaults of its parameters.
 */
public final class UserWalletEvent$ implements Serializable {
    public static UserWalletEvent$ MODULE$;

    static {
        new UserWalletEvent$();
    }

    private UserWalletEvent$() {
        MODULE$ = this;
    }

    public UserWalletEvent apply(boolean wallet) {
        return new UserWalletEvent(wallet);
    }

    public Option<Object> unapply(final UserWalletEvent x) {
        // Null gives None; otherwise the flag is boxed inside Some.
        return x == null ? (Option) None$.MODULE$ : new Some<>((Object) x.wallet());
    }

    @Override
    public String toString() {
        return "UserWalletEvent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
