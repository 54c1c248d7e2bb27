/*
 * Companion singleton of NotificationOtrClientAddInnerModel: apply wraps a Client, and unapply
 * hands the Client back in Some, or None when given null. Deserialization resolves to the one
 * MODULE$ instance, so no second companion appears.
 */
package com.cydelor.model;

import com.cydelor.model.otr.Client;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;

/**
 * Companion of NotificationOtrClientAddInnerModel: apply, unapply and the defaults of its parameters.
 */
public final class NotificationOtrClientAddInnerModel$ implements Serializable {
    public static NotificationOtrClientAddInnerModel$ MODULE$;

    static {
        new NotificationOtrClientAddInnerModel$();
    }

    private NotificationOtrClientAddInnerModel$() {
        MODULE$ = this;
    }

    /**
     * Builds a new wrapper on each call; two wrappers of equal clients are equal.
     */
    public NotificationOtrClientAddInnerModel apply(Client client) {
        return new NotificationOtrClientAddInnerModel(client);
    }

    public Option<Client> unapply(final NotificationOtrClientAddInnerModel x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(x.client());
    }

    @Override
    public String toString() {
        return "NotificationOtrClientAddInnerModel";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
