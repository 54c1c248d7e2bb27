/*
 * Holds a user id and five optional fields as an immutable value with Scala case-class behaviour.
 * The constructor stores the fields, the accessors and copy read and rebuild them, and the Product
 * methods expose them by position. Equality, hashing and printing all work from that positional
 * view, so the constructor, productElement and equals must list the six fields in the same order.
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
 * The user fields that a user-update event or a user sync carries; None where it carries nothing.
 */
public final class UserInfo implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final UserId id;
    private final Option<package_.Name> name;
    private final Option<String> email;
    private final Option<String> phone;
    private final Option<String> remark;
    /**
     * The value is typed as Option of Object, so a reader must cast or match what it wraps; equals
     * compares it through BoxesRunTime, which compares boxed numbers by value.
     */
    private final Option<Object> payValidTime;

    public UserInfo(UserId id, Option<package_.Name> name, Option<String> email, Option<String> phone, Option<String> remark, Option<Object> payValidTime) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.remark = remark;
        this.payValidTime = payValidTime;
        Product$class.$init$(this);
    }

    public UserId id() {
        return this.id;
    }

    public Option<package_.Name> name() {
        return this.name;
    }

    public Option<String> email() {
        return this.email;
    }

    public Option<String> phone() {
        return this.phone;
    }

    public Option<String> remark() {
        return this.remark;
    }

    public Option<Object> payValidTime() {
        return this.payValidTime;
    }

    /**
     * Returns a new instance and leaves this one unchanged; each copy$default method returns the
     * current field, so a Scala copy(name = Some(n)) keeps the other five fields as they are.
     */
    public UserInfo copy(UserId id, Option<package_.Name> name, Option<String> email, Option<String> phone, Option<String> remark, Option<Object> payValidTime) {
        return new UserInfo(id, name, email, phone, remark, payValidTime);
    }

    public UserId copy$default$1() {
        return id();
    }

    public Option<package_.Name> copy$default$2() {
        return name();
    }

    public Option<String> copy$default$3() {
        return email();
    }

    public Option<String> copy$default$4() {
        return phone();
    }

    public Option<String> copy$default$5() {
        return remark();
    }

    public Option<Object> copy$default$6() {
        return payValidTime();
    }

    @Override
    public String productPrefix() {
        return "UserInfo";
    }

    @Override
    public int productArity() {
        return 6;
    }

    /**
     * Positions 0 to 5 follow constructor order; any other index, such as 6, throws
     * IndexOutOfBoundsException whose message is the index, here "6".
     */
    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return id();
            case 1:
                return name();
            case 2:
                return email();
            case 3:
                return phone();
            case 4:
                return remark();
            case 5:
                return payValidTime();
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
        return other instanceof UserInfo;
    }

    @Override
    public int hashCode() {
        // Hashes the six product elements, so instances that are equal field by field hash alike.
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
        if (!(other instanceof UserInfo)) {
            return false;
        }
        final UserInfo that = (UserInfo) other;
        // BoxesRunTime.equals treats two nulls as equal; the final canEqual is always true here
        // because the class is final and other has already passed the instanceof check.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.name(), that.name())
                && BoxesRunTime.equals(this.email(), that.email())
                && BoxesRunTime.equals(this.phone(), that.phone())
                && BoxesRunTime.equals(this.remark(), that.remark())
                && BoxesRunTime.equals(this.payValidTime(), that.payValidTime())
                && that.canEqual(this);
    }
}
