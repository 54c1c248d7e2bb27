/*
 * Immutable record pairing a UserId with a name, with value equality over both fields in order.
 * copy rebuilds the record, and each copy$default$N returns the current field so arguments left
 * out carry over. The Product methods expose the two fields as elements 0 and 1, and hashCode,
 * toString and equals all read those same fields.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A contact from the address book joined.
 */
public final class ContactJoinEvent implements Product, Serializable {
    /**
     * Fixed so Java serialization uses this value instead of one computed from the class's
     * members.
     */
    public static final long serialVersionUID = 0L;
    private final UserId user;
    private final package_.Name name;

    public ContactJoinEvent(UserId user, package_.Name name) {
        this.user = user;
        this.name = name;
        Product$class.$init$(this);
    }

    public UserId user() {
        return this.user;
    }

    public package_.Name name() {
        return this.name;
    }

    public ContactJoinEvent copy(UserId user, package_.Name name) {
        return new ContactJoinEvent(user, name);
    }

    public UserId copy$default$1() {
        return user();
    }

    public package_.Name copy$default$2() {
        return name();
    }

    @Override
    public String productPrefix() {
        return "ContactJoinEvent";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return user();
            case 1:
                return name();
            default:
                // Any index outside 0..1 throws, with the index as the message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ContactJoinEvent;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints the prefix and then the elements, comma-separated in parentheses, e.g.
        // ContactJoinEvent(u,n) where u and n are the two fields' own toString.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactJoinEvent)) {
            return false;
        }
        final ContactJoinEvent that = (ContactJoinEvent) other;
        // Fields compare null-tolerantly in declaration order; canEqual always holds here because
        // the class is final.
        return BoxesRunTime.equals(this.user(), that.user())
                && BoxesRunTime.equals(this.name(), that.name())
                && that.canEqual(this);
    }
}
