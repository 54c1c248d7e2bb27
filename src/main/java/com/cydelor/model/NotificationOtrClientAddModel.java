/*
 * An immutable pair of a push type string and its device-added data, in the Scala case-class form.
 * Equality and hashing cover both fields in order, msgType then msgData, so two pushes with the
 * same client but a different msgType are unequal. Reading the device takes two steps: msgData(),
 * then client().
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The "device added" push: its msgType and its data.
 */
public final class NotificationOtrClientAddModel implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Stored as given; nothing here checks it against an expected push type.
     */
    private final String msgType;
    private final NotificationOtrClientAddInnerModel msgData;

    public NotificationOtrClientAddModel(String msgType, NotificationOtrClientAddInnerModel msgData) {
        this.msgType = msgType;
        this.msgData = msgData;
        Product$class.$init$(this);
    }

    public String msgType() {
        return this.msgType;
    }

    public NotificationOtrClientAddInnerModel msgData() {
        return this.msgData;
    }

    public NotificationOtrClientAddModel copy(String msgType, NotificationOtrClientAddInnerModel msgData) {
        return new NotificationOtrClientAddModel(msgType, msgData);
    }

    public String copy$default$1() {
        return msgType();
    }

    /**
     * The copy defaults keep the current values, so a copy that changes only msgType reuses the
     * same msgData reference.
     */
    public NotificationOtrClientAddInnerModel copy$default$2() {
        return msgData();
    }

    @Override
    public String productPrefix() {
        return "NotificationOtrClientAddModel";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0 is msgType and index 1 is msgData; any other index throws
        // IndexOutOfBoundsException with the index as its message.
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
        return other instanceof NotificationOtrClientAddModel;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Nests the inner model's own form, e.g.
        // NotificationOtrClientAddModel(t,NotificationOtrClientAddInnerModel(...)).
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationOtrClientAddModel)) {
            return false;
        }
        final NotificationOtrClientAddModel that = (NotificationOtrClientAddModel) other;
        // msgType is compared first; the msgData comparison then goes down to the Client's equals.
        // A null field counts as equal to null.
        return BoxesRunTime.equals(this.msgType(), that.msgType())
                && BoxesRunTime.equals(this.msgData(), that.msgData())
                && that.canEqual(this);
    }
}
