/*
 * Single shared companion of ErrorResponse: the static block creates the one instance, whose
 * constructor publishes it in MODULE$, and apply and unapply build and take apart responses.
 */
package com.cydelor.api.impl;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple3;

/**
 * Companion of ErrorResponse: apply, unapply and the defaults of its parameters.
 */
public final class ErrorResponse$ implements Serializable {
    public static ErrorResponse$ MODULE$;

    static {
        new ErrorResponse$();
    }

    private ErrorResponse$() {
        MODULE$ = this;
    }

    public ErrorResponse apply(int code, String message, String label) {
        return new ErrorResponse(code, message, label);
    }

    /**
     * A null response yields None; otherwise the code is boxed into the first place of the triple.
     */
    public Option<Tuple3<Object, String, String>> unapply(final ErrorResponse x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple3<>((Object) x.code(), x.message(), x.label()));
    }

    @Override
    public String toString() {
        return "ErrorResponse";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
