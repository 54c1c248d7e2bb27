/*
 * Immutable width-and-height pair with value equality. equals compares the two ints directly,
 * while hashCode and toString work on the Product elements, which box them. productElement, equals
 * and the companion's unapply all use the order width, then height.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * Width and height of an image or video.
 */
public final class Dim2 implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final int width;
    private final int height;

    public Dim2(int width, int height) {
        this.width = width;
        this.height = height;
        Product$class.$init$(this);
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    public Dim2 copy(int width, int height) {
        return new Dim2(width, height);
    }

    /**
     * Copy defaults keep current values: Dim2(640, 480) copied with only a new width of 320 gives
     * Dim2(320, 480).
     */
    public int copy$default$1() {
        return width();
    }

    public int copy$default$2() {
        return height();
    }

    @Override
    public String productPrefix() {
        return "Dim2";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                // Index 0 is the width and index 1 the height, boxed as Integer; any other index
                // throws with the index as its message.
                return BoxesRunTime.boxToInteger(width());
            case 1:
                return BoxesRunTime.boxToInteger(height());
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
        return other instanceof Dim2;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Dim2(640, 480) prints as "Dim2(640,480)".
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Dim2)) {
            return false;
        }
        final Dim2 that = (Dim2) other;
        // Plain int comparison, so Dim2(0, 0) equals any other Dim2(0, 0).
        return this.width() == that.width()
                && this.height() == that.height()
                && that.canEqual(this);
    }
}
