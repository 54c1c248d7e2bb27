package com.cydelor.model;

import com.cydelor.model.nano.Messages;
import com.google.protobuf.nano.MessageNano;

import scala.Serializable;

/**
 * Builds generic messages (the protobuf body of every message) and serializes them.
 */
public final class package$GenericMessage$ implements Serializable {
    public static package$GenericMessage$ MODULE$;

    static {
        new package$GenericMessage$();
    }

    private package$GenericMessage$() {
        MODULE$ = this;
    }

    /**
     * A generic message with the given id, holding content as the type class puts it.
     */
    public <T> Messages.GenericMessage apply(final Uid id, final T content, final GenericContent<T> type) {
        final Messages.GenericMessage message = new Messages.GenericMessage();
        message.messageId = id.str();
        return type.set(message, content);
    }

    public byte[] toByteArray(final Messages.GenericMessage message) {
        return MessageNano.toByteArray(message);
    }

    private Object readResolve() {
        return MODULE$;
    }
}
