/*
 * Wraps a message id string as an immutable value that follows the Scala Product contract with one
 * element, the string. Equality and hashing depend only on that string, so two instances built
 * from the same text are equal and share a hash.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * Id of a message; the generic message sent for it carries the same string as its uid.
 */
public final class MessageId implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final String str;

    public MessageId(String str) {
        this.str = str;
        Product$class.$init$(this);
    }

    public String str() {
        return this.str;
    }

    /**
     * Builds a new Uid from the same string on each call.
     */
    public Uid uid() {
        return new Uid(this.str);
    }

    public MessageId copy(String str) {
        return new MessageId(str);
    }

    public String copy$default$1() {
        return str();
    }

    @Override
    public String productPrefix() {
        return "MessageId";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        if (n == 0) {
            return str();
        }
        // Any index other than 0 throws, since the id has exactly one element.
        throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof MessageId;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    // Ids print as their string, so they can be joined into SQL, JSON and log text as they are.
    @Override
    public String toString() {
        return str();
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageId)) {
            return false;
        }
        final MessageId that = (MessageId) other;
        // Two ids are equal when their strings are equal; BoxesRunTime.equals also treats two null
        // strings as equal.
        return BoxesRunTime.equals(this.str(), that.str()) && that.canEqual(this);
    }
}
