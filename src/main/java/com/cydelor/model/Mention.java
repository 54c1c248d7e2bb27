/*
 * Holds an immutable mention: an optional user id, plus the start offset and length of the
 * mentioned text. copy builds a changed mention, and productElement exposes the three fields by
 * index with the two ints boxed. equals, hashCode and toString are derived from those fields.
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A mention of a user (or of everyone when userId is None) in a text, at start, length characters long.
 */
public final class Mention implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final Option<UserId> userId;
    private final int start;
    private final int length;

    public Mention(Option<UserId> userId, int start, int length) {
        this.userId = userId;
        // start and length are stored as given and are not checked against the text; start 6 with
        // length 4 covers characters 6 to 9.
        this.start = start;
        this.length = length;
        Product$class.$init$(this);
    }

    public Option<UserId> userId() {
        return this.userId;
    }

    public int start() {
        return this.start;
    }

    public int length() {
        return this.length;
    }

    public Mention copy(Option<UserId> userId, int start, int length) {
        return new Mention(userId, start, length);
    }

    public Option<UserId> copy$default$1() {
        return userId();
    }

    public int copy$default$2() {
        return start();
    }

    public int copy$default$3() {
        return length();
    }

    @Override
    public String productPrefix() {
        return "Mention";
    }

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return userId();
            case 1:
                // Both ints are boxed to java.lang.Integer because the method returns Object.
                return BoxesRunTime.boxToInteger(start());
            case 2:
                return BoxesRunTime.boxToInteger(length());
            default:
                // Any index other than 0, 1 or 2 throws.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof Mention;
    }

    @Override
    public int hashCode() {
        // The hash uses the three productElement values, so mentions that are equal under equals
        // hash alike.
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
        if (!(other instanceof Mention)) {
            return false;
        }
        final Mention that = (Mention) other;
        // userId is compared null-safely, so two None values match, while start and length are
        // compared with ==.
        return BoxesRunTime.equals(this.userId(), that.userId())
                && this.start() == that.start()
                && this.length() == that.length()
                && that.canEqual(this);
    }
}
