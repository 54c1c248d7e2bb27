/*
 * Companion object for MessageId: a single shared instance, set through MODULE$ at class load. It
 * creates ids from a string or from a fresh random UUID, and gives the string back for pattern
 * matching.
 */
package com.cydelor.model;

import java.util.UUID;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of MessageId; also the String-to-MessageId function.
 */
public final class MessageId$ extends AbstractFunction1<String, MessageId> implements Serializable {
    public static MessageId$ MODULE$;

    static {
        new MessageId$();
    }

    private MessageId$() {
        MODULE$ = this;
    }

    /**
     * A new id from a random UUID.
     */
    public MessageId apply() {
        return new MessageId(UUID.randomUUID().toString());
    }

    @Override
    public MessageId apply(final String str) {
        return new MessageId(str);
    }

    public Option<String> unapply(final MessageId id) {
        // A null id gives None; any other id gives Some of its string.
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "MessageId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
