/*
 * Singleton companion for ForbidData, offering apply and unapply over all six fields. It supplies
 * no parameter defaults, so every field must be given. The instance is made in the static
 * initializer and returned again by readResolve.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple6;

/**
 * Companion of ForbidData: apply, unapply and the defaults of its parameters.
 */
public final class ForbidData$ implements Serializable {
    public static ForbidData$ MODULE$;

    static {
        new ForbidData$();
    }

    private ForbidData$() {
        MODULE$ = this;
    }

    public ForbidData apply(MessageId message, UserId userId, Option<String> userName, RemoteInstant timestamp, ForbidData.Types types, ForbidData.Action action) {
        return new ForbidData(message, userId, userName, timestamp, types, action);
    }

    public Option<Tuple6<MessageId, UserId, Option<String>, RemoteInstant, ForbidData.Types, ForbidData.Action>> unapply(final ForbidData x) {
        // A null record gives None; otherwise the tuple holds the fields in constructor order,
        // message first and action last.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple6<>(x.message(), x.userId(), x.userName(), x.timestamp(), x.types(), x.action()));
    }

    @Override
    public String toString() {
        return "ForbidData";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
