/*
 * Event value that carries the UserId of one deleted user, with Product-style copy, element
 * access, equality, hashing and text form. UserDeleteEvent$ builds these events and matches on
 * them.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A user was deleted.
 */
public final class UserDeleteEvent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final UserId user;

    public UserDeleteEvent(UserId user) {
        this.user = user;
        Product$class.$init$(this);
    }

    public UserId user() {
        return this.user;
    }

    /**
     * Returns a new event and leaves the receiver's user as it was; when a Scala caller omits the
     * argument, copy$default$1 supplies the current user.
     */
    public UserDeleteEvent copy(UserId user) {
        return new UserDeleteEvent(user);
    }

    public UserId copy$default$1() {
        return user();
    }

    @Override
    public String productPrefix() {
        return "UserDeleteEvent";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0, which returns user, is the only element; any other index throws
        // IndexOutOfBoundsException with the index as the message.
        switch (n) {
            case 0:
                return user();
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
        return other instanceof UserDeleteEvent;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints as UserDeleteEvent(...) with the user shown through UserId.toString, which is its
        // bare string.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserDeleteEvent)) {
            return false;
        }
        final UserDeleteEvent that = (UserDeleteEvent) other;
        // Two events are equal when BoxesRunTime.equals finds their user ids equal, and the other
        // event's canEqual must accept this one too.
        return BoxesRunTime.equals(this.user(), that.user())
                && that.canEqual(this);
    }
}
