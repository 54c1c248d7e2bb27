/*
 * Immutable notice record of ten fields with Scala case-class behaviour: accessors, copy with
 * per-field defaults, positional Product access, and equality, hashing and printing built on that
 * positional view. UserNoticeData$UserNoticeDao$ stores it one column per field and rebuilds it by
 * passing the values in this constructor's order. read and count are primitives, so productElement
 * and the companion's unapply box them before returning them as Object.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A notice shown to the user (e.g. subType "20010": an invitation to a group, with
 * its name, picture and join link).
 */
public final class UserNoticeData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final Uid uuid;
    private final String subType;
    private final String id;
    private final String conv;
    private final String name;
    private final String img;
    private final String joinUrl;
    private final RemoteInstant time;
    private final boolean read;
    private final int count;

    public UserNoticeData(Uid uuid, String subType, String id, String conv, String name, String img, String joinUrl, RemoteInstant time, boolean read, int count) {
        this.uuid = uuid;
        this.subType = subType;
        this.id = id;
        this.conv = conv;
        this.name = name;
        this.img = img;
        this.joinUrl = joinUrl;
        this.time = time;
        this.read = read;
        this.count = count;
        // Runs the Product trait's initializer once every field is set.
        Product$class.$init$(this);
    }

    public Uid uuid() {
        return this.uuid;
    }

    public String subType() {
        return this.subType;
    }

    public String id() {
        return this.id;
    }

    public String conv() {
        return this.conv;
    }

    public String name() {
        return this.name;
    }

    public String img() {
        return this.img;
    }

    public String joinUrl() {
        return this.joinUrl;
    }

    public RemoteInstant time() {
        return this.time;
    }

    public boolean read() {
        return this.read;
    }

    public int count() {
        return this.count;
    }

    /**
     * Returns a new instance; omitted Scala arguments take the current values from the
     * copy$default methods, so copy(read = true) marks a notice read and keeps its other nine
     * fields.
     */
    public UserNoticeData copy(Uid uuid, String subType, String id, String conv, String name, String img, String joinUrl, RemoteInstant time, boolean read, int count) {
        return new UserNoticeData(uuid, subType, id, conv, name, img, joinUrl, time, read, count);
    }

    public Uid copy$default$1() {
        return uuid();
    }

    public String copy$default$2() {
        return subType();
    }

    public String copy$default$3() {
        return id();
    }

    public String copy$default$4() {
        return conv();
    }

    public String copy$default$5() {
        return name();
    }

    public String copy$default$6() {
        return img();
    }

    public String copy$default$7() {
        return joinUrl();
    }

    public RemoteInstant copy$default$8() {
        return time();
    }

    public boolean copy$default$9() {
        return read();
    }

    public int copy$default$10() {
        return count();
    }

    @Override
    public String productPrefix() {
        return "UserNoticeData";
    }

    @Override
    public int productArity() {
        return 10;
    }

    @Override
    public Object productElement(final int n) {
        // Positions 0 to 9 follow constructor order, with read and count boxed at 8 and 9; any
        // other index throws IndexOutOfBoundsException carrying the index, so productElement(10)
        // fails with "10".
        switch (n) {
            case 0:
                return uuid();
            case 1:
                return subType();
            case 2:
                return id();
            case 3:
                return conv();
            case 4:
                return name();
            case 5:
                return img();
            case 6:
                return joinUrl();
            case 7:
                return time();
            case 8:
                return BoxesRunTime.boxToBoolean(read());
            case 9:
                return BoxesRunTime.boxToInteger(count());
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
        return other instanceof UserNoticeData;
    }

    @Override
    public int hashCode() {
        // Hashes all ten elements, so two notices that differ only in read or count hash
        // differently in general.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints UserNoticeData followed by the ten elements in parentheses, separated by commas.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserNoticeData)) {
            return false;
        }
        final UserNoticeData that = (UserNoticeData) other;
        // Reference fields compare through BoxesRunTime.equals, which treats two nulls as equal,
        // while read and count compare as primitives; the trailing canEqual is always true because
        // the class is final and other has passed the instanceof check.
        return BoxesRunTime.equals(this.uuid(), that.uuid())
                && BoxesRunTime.equals(this.subType(), that.subType())
                && BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.conv(), that.conv())
                && BoxesRunTime.equals(this.name(), that.name())
                && BoxesRunTime.equals(this.img(), that.img())
                && BoxesRunTime.equals(this.joinUrl(), that.joinUrl())
                && BoxesRunTime.equals(this.time(), that.time())
                && this.read() == that.read()
                && this.count() == that.count()
                && that.canEqual(this);
    }
}
