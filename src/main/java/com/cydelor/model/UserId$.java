/*
 * Shared singleton, created when the class loads and held in MODULE$, that builds a UserId from a
 * String. Because it extends AbstractFunction1, it can be passed wherever a one-argument
 * String-to-UserId function is expected.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of UserId; also the String-to-UserId function.
 */
public final class UserId$ extends AbstractFunction1<String, UserId> implements Serializable {
    public static UserId$ MODULE$;

    static {
        new UserId$();
    }

    private UserId$() {
        MODULE$ = this;
    }

    @Override
    public UserId apply(final String str) {
        return new UserId(str);
    }

    public Option<String> unapply(final UserId id) {
        // Returns None for a null id; otherwise returns Some of its string.
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "UserId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
