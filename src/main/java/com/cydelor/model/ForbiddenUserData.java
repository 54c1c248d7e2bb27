/*
 * Holds an immutable pair of a user string and an end time, and gives it value semantics. copy
 * builds a changed record, productElement exposes the two fields by index, and equals, hashCode
 * and toString are derived from those fields. The hash and the text come from productElement, so
 * equals and productElement must cover the same two fields.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A member of a group who is not allowed to speak, and until when (milliseconds since the epoch; 0 = without end).
 */
public final class ForbiddenUserData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final String user;
    private final long endTime;

    public ForbiddenUserData(String user, long endTime) {
        this.user = user;
        this.endTime = endTime;
        Product$class.$init$(this);
    }

    public String user() {
        return this.user;
    }

    public long endTime() {
        return this.endTime;
    }

    public ForbiddenUserData copy(String user, long endTime) {
        return new ForbiddenUserData(user, endTime);
    }

    /**
     * The copy$default methods supply copy's missing arguments from the current field values, so
     * copy changes only what it is given.
     */
    public String copy$default$1() {
        return user();
    }

    public long copy$default$2() {
        return endTime();
    }

    @Override
    public String productPrefix() {
        return "ForbiddenUserData";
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
                // endTime is boxed because the method returns Object, so index 1 yields a
                // java.lang.Long.
                return BoxesRunTime.boxToLong(endTime());
            default:
                // Any index other than 0 or 1 throws, with the bad index as the message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ForbiddenUserData;
    }

    @Override
    public int hashCode() {
        // Hashes the values from productElement, so records that are equal hash alike.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints the prefix and the fields in brackets, e.g. ForbiddenUserData(ann,0).
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForbiddenUserData)) {
            return false;
        }
        final ForbiddenUserData that = (ForbiddenUserData) other;
        // user is compared null-safely through BoxesRunTime.equals and endTime with ==; canEqual
        // is checked last, from the other side.
        return BoxesRunTime.equals(this.user(), that.user())
                && this.endTime() == that.endTime()
                && that.canEqual(this);
    }
}
