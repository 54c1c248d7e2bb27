/*
 * Companion singleton of Mime: apply builds a Mime from its string, and unapply takes the string
 * back out, returning None for a null Mime and Some(str) otherwise.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

/**
 * Companion of Mime: apply, unapply and the defaults of its parameters.
 */
public final class Mime$ implements Serializable {
    public static Mime$ MODULE$;

    static {
        new Mime$();
    }

    private Mime$() {
        MODULE$ = this;
    }

    public Mime apply(String str) {
        return new Mime(str);
    }

    public Option<String> unapply(final Mime x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(x.str());
    }

    @Override
    public String toString() {
        return "Mime";
    }

    /**
     * Deserialization returns the one MODULE$ instance rather than a second companion.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
