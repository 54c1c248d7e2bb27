/*
 * Immutable case-class value holding one string. Equality, hashing and toString all go through
 * that string via the Scala runtime product helpers.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A symmetric key in its base64 form.
 */
public final class AESKey implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final String str;

    public AESKey(String str) {
        this.str = str;
        Product$class.$init$(this);
    }

    public String str() {
        return this.str;
    }

    public AESKey copy(String str) {
        return new AESKey(str);
    }

    /**
     * Returns the current text, so copy with this default yields an equal key.
     */
    public String copy$default$1() {
        return str();
    }

    @Override
    public String productPrefix() {
        return "AESKey";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        // Only index 0 exists; any other index throws IndexOutOfBoundsException with the index as
        // its message.
        switch (n) {
            case 0:
                return str();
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
        return other instanceof AESKey;
    }

    @Override
    public int hashCode() {
        // Hashed from the product elements, so keys that are equal under equals hash alike.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AESKey)) {
            return false;
        }
        final AESKey that = (AESKey) other;
        // BoxesRunTime.equals compares the two texts by value and counts two null texts as equal.
        return BoxesRunTime.equals(this.str(), that.str())
                && that.canEqual(this);
    }
}
