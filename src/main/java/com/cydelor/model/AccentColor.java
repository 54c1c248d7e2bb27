/*
 * Immutable value pairing two ints, an id and a colour, with Scala case-class copy, product
 * access, equality and hashing.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A user's accent colour: its id and its ARGB colour.
 */
public final class AccentColor implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final int id;
    private final int color;

    public AccentColor(int id, int color) {
        this.id = id;
        this.color = color;
        Product$class.$init$(this);
    }

    public int id() {
        return this.id;
    }

    public int color() {
        return this.color;
    }

    public AccentColor copy(int id, int color) {
        return new AccentColor(id, color);
    }

    /**
     * The copy defaults return the current fields, so copy(copy$default$1(), 5) changes only the
     * colour.
     */
    public int copy$default$1() {
        return id();
    }

    public int copy$default$2() {
        return color();
    }

    @Override
    public String productPrefix() {
        return "AccentColor";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        // Elements are boxed Integers in declaration order: 0 gives id, 1 gives color, and any
        // other index throws with the index as its message.
        switch (n) {
            case 0:
                return BoxesRunTime.boxToInteger(id());
            case 1:
                return BoxesRunTime.boxToInteger(color());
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
        return other instanceof AccentColor;
    }

    @Override
    public int hashCode() {
        // Hashed from both product elements, so colours that are equal under equals hash alike.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Shows the prefix and both ints, e.g. AccentColor(3,42).
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccentColor)) {
            return false;
        }
        final AccentColor that = (AccentColor) other;
        // Two colours are equal only when both id and colour match; the colour is compared as a
        // raw int.
        return this.id() == that.id()
                && this.color() == that.color()
                && that.canEqual(this);
    }
}
