/*
 * An immutable event that names a removed device by its ClientId only, in the Scala case-class
 * form. Two events are equal exactly when their ClientIds are equal by ClientId's own equals, and
 * the hash follows that single element.
 */
package com.cydelor.model;

import com.cydelor.model.otr.ClientId;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A device of the self user was removed.
 */
public final class OtrClientRemoveEvent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Only the id is kept, so nothing else about the removed device can be read from the event.
     */
    private final ClientId client;

    public OtrClientRemoveEvent(ClientId client) {
        this.client = client;
        Product$class.$init$(this);
    }

    public ClientId client() {
        return this.client;
    }

    public OtrClientRemoveEvent copy(ClientId client) {
        return new OtrClientRemoveEvent(client);
    }

    public ClientId copy$default$1() {
        // copy keeps the current id when no argument is passed.
        return client();
    }

    @Override
    public String productPrefix() {
        return "OtrClientRemoveEvent";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0, the id, is the only element; any other index throws IndexOutOfBoundsException
        // with the index as its message.
        switch (n) {
            case 0:
                return client();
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
        return other instanceof OtrClientRemoveEvent;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints as OtrClientRemoveEvent(...) with the ClientId's own text inside.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OtrClientRemoveEvent)) {
            return false;
        }
        final OtrClientRemoveEvent that = (OtrClientRemoveEvent) other;
        // Under BoxesRunTime.equals a null id equals only another null id; canEqual is always true
        // because the class is final.
        return BoxesRunTime.equals(this.client(), that.client())
                && that.canEqual(this);
    }
}
