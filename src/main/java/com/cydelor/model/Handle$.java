/*
 * Creates and takes apart Handle values and, as a one-argument function from String to Handle, can
 * be passed wherever such a function is expected; the single instance sits in MODULE$.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of Handle; also the String-to-Handle function.
 */
public final class Handle$ extends AbstractFunction1<String, Handle> implements Serializable {
    public static Handle$ MODULE$;

    static {
        new Handle$();
    }

    private Handle$() {
        MODULE$ = this;
    }

    @Override
    public Handle apply(final String string) {
        return new Handle(string);
    }

    public Option<String> unapply(final Handle id) {
        // A null handle gives None; otherwise it gives Some of its string, which may itself be
        // null.
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.string());
    }

    @Override
    public String toString() {
        return "Handle";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
