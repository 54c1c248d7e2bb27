/*
 * Immutable wrapper that gives a single string value semantics: two instances are equal when their
 * strings are, they hash consistently, and they print as the bare string. The Product methods
 * expose that string as element 0, so generic Scala code can walk the id like a one-field case
 * class.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * Id of an address-book contact.
 */
public final class ContactId implements Product, Serializable {
    /**
     * Fixed so Java serialization uses this value instead of computing one from the class's
     * members.
     */
    public static final long serialVersionUID = 0L;
    private final String str;

    public ContactId(String str) {
        this.str = str;
        Product$class.$init$(this);
    }

    public String str() {
        return this.str;
    }

    public ContactId copy(String str) {
        return new ContactId(str);
    }

    public String copy$default$1() {
        return str();
    }

    @Override
    public String productPrefix() {
        return "ContactId";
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
        // Any other index fails with the index as the message, e.g. productElement(1) throws with
        // text 1.
        throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ContactId;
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
        if (!(other instanceof ContactId)) {
            return false;
        }
        final ContactId that = (ContactId) other;
        // canEqual always holds here because the class is final; comparing through
        // BoxesRunTime.equals also makes two ids whose strings are both null equal.
        return BoxesRunTime.equals(this.str(), that.str()) && that.canEqual(this);
    }
}
