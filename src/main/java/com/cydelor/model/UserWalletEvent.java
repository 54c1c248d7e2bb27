/*
 * Immutable one-flag event with Scala case-class accessors, copy, positional Product access,
 * equality, hashing and printing; position 0 is the boxed flag.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The self user's wallet changed (true when a new wallet was opened).
 */
public final class UserWalletEvent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final boolean wallet;

    public UserWalletEvent(boolean wallet) {
        this.wallet = wallet;
        Product$class.$init$(this);
    }

    public boolean wallet() {
        return this.wallet;
    }

    public UserWalletEvent copy(boolean wallet) {
        // Returns a new event; with the argument omitted in Scala it repeats the current flag.
        return new UserWalletEvent(wallet);
    }

    public boolean copy$default$1() {
        return wallet();
    }

    @Override
    public String productPrefix() {
        return "UserWalletEvent";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        // Only index 0 is valid; any other throws IndexOutOfBoundsException with the index as
        // message, for example "1".
        switch (n) {
            case 0:
                return BoxesRunTime.boxToBoolean(wallet());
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
        return other instanceof UserWalletEvent;
    }

    @Override
    public int hashCode() {
        // Two events with the same flag hash alike, so at most two distinct hashes occur.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints UserWalletEvent(true) or UserWalletEvent(false).
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserWalletEvent)) {
            return false;
        }
        final UserWalletEvent that = (UserWalletEvent) other;
        // Compared as primitives; canEqual is always true here because the class is final.
        return this.wallet() == that.wallet()
                && that.canEqual(this);
    }
}
