/*
 * Companion singleton of NotId. Because it is a Function1 from String to NotId, it can be passed
 * wherever such a function is expected, for example to map strings into ids. apply wraps each
 * string in a new NotId.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of NotId; also the String-to-NotId function.
 */
public final class NotId$ extends AbstractFunction1<String, NotId> implements Serializable {
    public static NotId$ MODULE$;

    static {
        new NotId$();
    }

    private NotId$() {
        MODULE$ = this;
    }

    @Override
    public NotId apply(final String str) {
        return new NotId(str);
    }

    public Option<String> unapply(final NotId id) {
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "NotId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
