/*
 * Immutable pair of a message type string and its JSON payload, with Scala case-class accessors,
 * copy, positional Product access, equality, hashing and printing. Position 0 is msgType and
 * position 1 is msgData, in constructor order. Equality and hashing of the payload rely on the
 * JSONObject's own equals and hashCode.
 */
package com.cydelor.model;

import org.json.JSONObject;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A notice for the user (msgType, e.g. "20010", with its JSON msgData).
 */
public final class UserNoticeEvent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final String msgType;
    private final JSONObject msgData;

    public UserNoticeEvent(String msgType, JSONObject msgData) {
        this.msgType = msgType;
        this.msgData = msgData;
        Product$class.$init$(this);
    }

    public String msgType() {
        return this.msgType;
    }

    public JSONObject msgData() {
        return this.msgData;
    }

    /**
     * Returns a new event; omitted Scala arguments keep the current values, and the payload object
     * itself is passed on, not rebuilt.
     */
    public UserNoticeEvent copy(String msgType, JSONObject msgData) {
        return new UserNoticeEvent(msgType, msgData);
    }

    public String copy$default$1() {
        return msgType();
    }

    public JSONObject copy$default$2() {
        return msgData();
    }

    @Override
    public String productPrefix() {
        return "UserNoticeEvent";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        // Any index other than 0 or 1 throws IndexOutOfBoundsException whose message is the index.
        switch (n) {
            case 0:
                return msgType();
            case 1:
                return msgData();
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
        return other instanceof UserNoticeEvent;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints UserNoticeEvent with msgType and the payload's toString form in parentheses.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserNoticeEvent)) {
            return false;
        }
        final UserNoticeEvent that = (UserNoticeEvent) other;
        // The payload is compared through BoxesRunTime.equals, which uses JSONObject's equals;
        // canEqual is always true here because the class is final.
        return BoxesRunTime.equals(this.msgType(), that.msgType())
                && BoxesRunTime.equals(this.msgData(), that.msgData())
                && that.canEqual(this);
    }
}
