/*
 * Immutable event pairing a UserInfo with a removeIdentity flag, with Scala case-class accessors,
 * copy, positional Product access, equality, hashing and printing. Position 0 is the user and
 * position 1 the boxed flag. Equality reaches into UserInfo's own six-field comparison.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A user's data changed; with removeIdentity the user's email and phone are dropped.
 */
public final class UserUpdateEvent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final UserInfo user;
    private final boolean removeIdentity;

    public UserUpdateEvent(UserInfo user, boolean removeIdentity) {
        this.user = user;
        this.removeIdentity = removeIdentity;
        Product$class.$init$(this);
    }

    public UserInfo user() {
        return this.user;
    }

    public boolean removeIdentity() {
        return this.removeIdentity;
    }

    /**
     * Returns a new event; omitted Scala arguments keep the current user and flag.
     */
    public UserUpdateEvent copy(UserInfo user, boolean removeIdentity) {
        return new UserUpdateEvent(user, removeIdentity);
    }

    public UserInfo copy$default$1() {
        return user();
    }

    public boolean copy$default$2() {
        return removeIdentity();
    }

    @Override
    public String productPrefix() {
        return "UserUpdateEvent";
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
                // Boxed because productElement returns Object.
                return BoxesRunTime.boxToBoolean(removeIdentity());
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
        return other instanceof UserUpdateEvent;
    }

    @Override
    public int hashCode() {
        // Hashes the user and the flag, so the same user with different flags hashes differently
        // in general.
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
        if (!(other instanceof UserUpdateEvent)) {
            return false;
        }
        final UserUpdateEvent that = (UserUpdateEvent) other;
        // The user compares through BoxesRunTime.equals, which reaches UserInfo.equals, and the
        // flag as a primitive; canEqual is always true because the class is final and other passed
        // the instanceof check.
        return BoxesRunTime.equals(this.user(), that.user())
                && this.removeIdentity() == that.removeIdentity()
                && that.canEqual(this);
    }
}
