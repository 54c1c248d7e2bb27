/*
 * Immutable value for an error the server answered with, made of code, message and label.
 * Equality, hashing and toString all work through the three product elements in that order, and
 * copy with its defaults returns a changed or identical instance.
 */
package com.cydelor.api.impl;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * An error the server answered with: HTTP code, message and label.
 */
public final class ErrorResponse implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final int code;
    private final String message;
    private final String label;

    public ErrorResponse(int code, String message, String label) {
        this.code = code;
        this.message = message;
        this.label = label;
        Product$class.$init$(this);
    }

    public int code() {
        return this.code;
    }

    public String message() {
        return this.message;
    }

    public String label() {
        return this.label;
    }

    public ErrorResponse copy(int code, String message, String label) {
        return new ErrorResponse(code, message, label);
    }

    /**
     * Each copy default returns the current field, so copy(copy$default$1(), copy$default$2(),
     * "x") changes only the label.
     */
    public int copy$default$1() {
        return code();
    }

    public String copy$default$2() {
        return message();
    }

    public String copy$default$3() {
        return label();
    }

    @Override
    public String productPrefix() {
        return "ErrorResponse";
    }

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0 gives the boxed code, 1 the message and 2 the label; any other index, for
        // example 3, throws IndexOutOfBoundsException with that index as its message.
        switch (n) {
            case 0:
                return BoxesRunTime.boxToInteger(code());
            case 1:
                return message();
            case 2:
                return label();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ErrorResponse;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Built from the prefix and the elements, so code 404, message "Not found" and label
        // "not-found" print as ErrorResponse(404,Not found,not-found).
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorResponse)) {
            return false;
        }
        final ErrorResponse that = (ErrorResponse) other;
        // The message and label checks are null-safe, so two responses with null messages are
        // equal when code and label match; canEqual is asked of the other side last.
        return this.code() == that.code()
                && BoxesRunTime.equals(this.message(), that.message())
                && BoxesRunTime.equals(this.label(), that.label())
                && that.canEqual(this);
    }
}
