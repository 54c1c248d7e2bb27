/*
 * Singleton companion that builds QuoteContent values, takes them apart for Scala pattern
 * matching, and gives false as the default validity. The static block creates the one instance,
 * whose constructor stores itself in MODULE$, and readResolve returns that instance after
 * deserialization.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * Companion of QuoteContent: apply, unapply and the defaults of its parameters.
 */
public final class QuoteContent$ implements Serializable {
    public static QuoteContent$ MODULE$;

    static {
        new QuoteContent$();
    }

    private QuoteContent$() {
        MODULE$ = this;
    }

    public QuoteContent apply(MessageId message, boolean validity) {
        return new QuoteContent(message, validity);
    }

    public Option<Tuple2<MessageId, Object>> unapply(final QuoteContent x) {
        // A null argument gives None; otherwise Some of the pair (message, validity), with
        // validity boxed.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>(x.message(), (Object) x.validity()));
    }

    public boolean apply$default$2() {
        return false;
    }

    public boolean $lessinit$greater$default$2() {
        // The constructor's counterpart of apply$default$2; the two must return the same value so
        // new QuoteContent(m) and QuoteContent(m) agree.
        return false;
    }

    @Override
    public String toString() {
        return "QuoteContent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
