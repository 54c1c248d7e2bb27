/*
 * Singleton companion of ClientId. MODULE$ holds its one instance, apply wraps a string in a
 * ClientId, and unapply takes the string back out for pattern matching.
 */
package com.cydelor.model.otr;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of ClientId; also the String-to-ClientId function.
 */
public final class ClientId$ extends AbstractFunction1<String, ClientId> implements Serializable {
    public static ClientId$ MODULE$;

    static {
        new ClientId$();
    }

    private ClientId$() {
        MODULE$ = this;
    }

    @Override
    public ClientId apply(final String str) {
        return new ClientId(str);
    }

    public Option<String> unapply(final ClientId id) {
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "ClientId";
    }

    /**
     * Deserialization returns MODULE$ instead of a second instance, so the companion stays single.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
