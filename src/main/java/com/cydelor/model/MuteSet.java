/*
 * An immutable wrapper around one integer mute status, compared, hashed and printed by that number
 * alone. status and toInt return the same value, and isAllAllowed is the one place here that gives
 * the number a meaning: it is true only for 0.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * How a conversation is muted, as the status code the server and the database keep
 * (0: all messages notify, 1: only mentions notify, 3: nothing notifies).
 */
public final class MuteSet implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Any int is accepted; the constructor does no range check.
     */
    private final int status;

    public MuteSet(int status) {
        this.status = status;
        Product$class.$init$(this);
    }

    public int status() {
        return this.status;
    }

    public int toInt() {
        return this.status;
    }

    public boolean isAllAllowed() {
        return this.status == 0;
    }

    public MuteSet copy(int status) {
        return new MuteSet(status);
    }

    public int copy$default$1() {
        // copy keeps the current status when no argument is given.
        return status();
    }

    @Override
    public String productPrefix() {
        return "MuteSet";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                // The int is boxed because product elements are returned as Object.
                return BoxesRunTime.boxToInteger(status());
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
        return other instanceof MuteSet;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints as the prefix and the status, e.g. a status of 3 gives "MuteSet(3)".
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MuteSet)) {
            return false;
        }
        final MuteSet that = (MuteSet) other;
        // Compares the plain ints; canEqual is always true here because the class is final and
        // other is already a MuteSet.
        return this.status() == that.status()
                && that.canEqual(this);
    }
}
