/*
 * Singleton companion that wraps an existing string as a SyncId or makes a new one from a random
 * UUID, and serves as a String-to-SyncId function. The constructor fills in MODULE$ at class
 * initialization, and readResolve returns it after deserialization.
 */
package com.cydelor.model;

import java.util.UUID;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of SyncId; also the String-to-SyncId function.
 */
public final class SyncId$ extends AbstractFunction1<String, SyncId> implements Serializable {
    public static SyncId$ MODULE$;

    static {
        new SyncId$();
    }

    private SyncId$() {
        MODULE$ = this;
    }

    /**
     * A new id from a random UUID.
     */
    public SyncId apply() {
        // The text is the standard 36-character hyphenated UUID form.
        return new SyncId(UUID.randomUUID().toString());
    }

    @Override
    public SyncId apply(final String str) {
        return new SyncId(str);
    }

    public Option<String> unapply(final SyncId id) {
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "SyncId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
