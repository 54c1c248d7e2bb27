/*
 * One shared instance, held in MODULE$ and returned by readResolve after deserialization, turns a
 * conversation id, a user id and an optional name into an AliasData and back; unapply returns
 * those three as Some of a Tuple3, or None for null.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple3;

/**
 * Companion of AliasData: apply, unapply and the defaults of its parameters.
 */
public final class AliasData$ implements Serializable {
    public static AliasData$ MODULE$;

    static {
        new AliasData$();
    }

    private AliasData$() {
        MODULE$ = this;
    }

    public AliasData apply(ConvId convId, UserId userId, Option<package_.Name> aliasName) {
        return new AliasData(convId, userId, aliasName);
    }

    public Option<Tuple3<ConvId, UserId, Option<package_.Name>>> unapply(final AliasData x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple3<>(x.convId(), x.userId(), x.aliasName()));
    }

    @Override
    public String toString() {
        return "AliasData";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
