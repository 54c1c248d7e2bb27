/*
 * Immutable value pairing a quoted message id with a validity flag, with Scala case-class
 * behaviour: copy with per-field defaults, positional access through the Product methods, and
 * structural equals, hashCode and toString. productElement fixes the field order (message, then
 * validity) that hashCode and toString walk, so those methods must change together.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The message that a reply quotes, and whether the quote was checked as valid.
 */
public final class QuoteContent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final MessageId message;
    private final boolean validity;

    public QuoteContent(MessageId message, boolean validity) {
        this.message = message;
        this.validity = validity;
        Product$class.$init$(this);
    }

    public MessageId message() {
        return this.message;
    }

    public boolean validity() {
        return this.validity;
    }

    /**
     * Returns a new value; fields left out of a Scala copy call come from copy$default$1 and
     * copy$default$2, the current values, so q.copy(validity = true) keeps q's message.
     */
    public QuoteContent copy(MessageId message, boolean validity) {
        return new QuoteContent(message, validity);
    }

    public MessageId copy$default$1() {
        return message();
    }

    public boolean copy$default$2() {
        return validity();
    }

    @Override
    public String productPrefix() {
        return "QuoteContent";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0 is the message and 1 the boxed validity; any other index, such as 2 or -1,
        // throws with that index as the message.
        switch (n) {
            case 0:
                return message();
            case 1:
                return BoxesRunTime.boxToBoolean(validity());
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
        return other instanceof QuoteContent;
    }

    @Override
    public int hashCode() {
        // Hashes the elements in productElement order, so values that are equal here hash alike.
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
        if (!(other instanceof QuoteContent)) {
            return false;
        }
        final QuoteContent that = (QuoteContent) other;
        // BoxesRunTime.equals treats two null messages as equal; the final canEqual is always true
        // here, because the class is final and the instanceof test has passed.
        return BoxesRunTime.equals(this.message(), that.message())
                && this.validity() == that.validity()
                && that.canEqual(this);
    }
}
