/*
 * Wraps one string as a Handle with value semantics. Two handles are equal when their strings are,
 * the hash comes from that string through productElement, and copy makes a handle with a new or
 * the same string. toString is the bare string, not the Handle(...) form that the other model
 * values use.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A user handle (the unique user name).
 */
public final class Handle implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final String string;

    public Handle(String string) {
        this.string = string;
        Product$class.$init$(this);
    }

    public String string() {
        return this.string;
    }

    public Handle copy(String string) {
        return new Handle(string);
    }

    public String copy$default$1() {
        return string();
    }

    @Override
    public String productPrefix() {
        return "Handle";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        // Only index 0 exists, matching productArity 1.
        if (n == 0) {
            return string();
        }
        throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof Handle;
    }

    @Override
    public int hashCode() {
        // The hash comes from productElement(0), so handles with equal strings hash the same.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    // Ids print as their string, so they can be joined into SQL, JSON and log text as they are.
    @Override
    public String toString() {
        return string();
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Handle)) {
            return false;
        }
        final Handle that = (Handle) other;
        // BoxesRunTime.equals first tests identity, so two handles holding null are equal, while a
        // null string against a non-null one is not.
        return BoxesRunTime.equals(this.string(), that.string()) && that.canEqual(this);
    }
}
