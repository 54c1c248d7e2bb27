/*
 * Creates and takes apart Mention values; none of the three parameters has a default, and the
 * single instance is kept in MODULE$.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple3;

/**
 * Companion of Mention: apply, unapply and the defaults of its parameters.
 */
public final class Mention$ implements Serializable {
    public static Mention$ MODULE$;

    static {
        new Mention$();
    }

    private Mention$() {
        MODULE$ = this;
    }

    public Mention apply(Option<UserId> userId, int start, int length) {
        return new Mention(userId, start, length);
    }

    public Option<Tuple3<Option<UserId>, Object, Object>> unapply(final Mention x) {
        // A null mention gives None; start and length are boxed into the tuple as Objects.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple3<>(x.userId(), (Object) x.start(), (Object) x.length()));
    }

    @Override
    public String toString() {
        return "Mention";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
