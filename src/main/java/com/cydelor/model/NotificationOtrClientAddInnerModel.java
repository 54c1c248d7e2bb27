/*
 * An immutable one-field holder for a Client, nested as msgData inside
 * NotificationOtrClientAddModel. Its equality and hash rest on the Client's own equals and
 * hashCode, so two holders match exactly when their clients do.
 */
package com.cydelor.model;

import com.cydelor.model.otr.Client;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The data of a "device added" push: the new device.
 */
public final class NotificationOtrClientAddInnerModel implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Not null-checked; a null client is stored and compared as null.
     */
    private final Client client;

    public NotificationOtrClientAddInnerModel(Client client) {
        this.client = client;
        Product$class.$init$(this);
    }

    public Client client() {
        return this.client;
    }

    public NotificationOtrClientAddInnerModel copy(Client client) {
        return new NotificationOtrClientAddInnerModel(client);
    }

    /**
     * copy keeps the current client when no argument is passed.
     */
    public Client copy$default$1() {
        return client();
    }

    @Override
    public String productPrefix() {
        return "NotificationOtrClientAddInnerModel";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0, the client, is the only element; any other index throws
        // IndexOutOfBoundsException naming that index.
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
        return other instanceof NotificationOtrClientAddInnerModel;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints as NotificationOtrClientAddInnerModel(...) around the client's own toString.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationOtrClientAddInnerModel)) {
            return false;
        }
        final NotificationOtrClientAddInnerModel that = (NotificationOtrClientAddInnerModel) other;
        // BoxesRunTime.equals treats two null clients as equal; canEqual is always true here
        // because the class is final.
        return BoxesRunTime.equals(this.client(), that.client())
                && that.canEqual(this);
    }
}
