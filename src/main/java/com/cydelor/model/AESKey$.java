/*
 * Scala companion singleton for AESKey. The static block creates the instance and the constructor
 * stores it in MODULE$, which readResolve hands back after deserialization.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

/**
 * Companion of AESKey: apply, unapply and the defaults of its parameters.
 */
public final class AESKey$ implements Serializable {
    public static AESKey$ MODULE$;

    static {
        new AESKey$();
    }

    private AESKey$() {
        MODULE$ = this;
    }

    public AESKey apply(String str) {
        return new AESKey(str);
    }

    public Option<String> unapply(final AESKey x) {
        // Answers None for null, otherwise the key text in Some.
        return x == null ? (Option) None$.MODULE$ : new Some<>(x.str());
    }

    @Override
    public String toString() {
        return "AESKey";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
