/*
 * Singleton companion that builds Uid values from a given string or from a fresh random UUID, and
 * acts as a String-to-Uid function. The constructor fills MODULE$ during static initialization,
 * and readResolve returns it after deserialization.
 */
package com.cydelor.model;

import java.util.UUID;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of Uid; also the String-to-Uid function.
 */
public final class Uid$ extends AbstractFunction1<String, Uid> implements Serializable {
    public static Uid$ MODULE$;

    static {
        new Uid$();
    }

    private Uid$() {
        MODULE$ = this;
    }

    /**
     * A new id from a random UUID.
     */
    public Uid apply() {
        // Gives the canonical 36-character UUID text, new on each call, whereas apply(String) only
        // wraps what it is given.
        return new Uid(UUID.randomUUID().toString());
    }

    @Override
    public Uid apply(final String str) {
        return new Uid(str);
    }

    public Option<String> unapply(final Uid id) {
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "Uid";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
