/*
 * Makes Messages.TextJson values from a string and places them into a GenericMessage, acting as
 * the GenericContent instance for TextJson; one shared instance is kept in MODULE$.
 */
package com.cydelor.model;

import com.cydelor.model.nano.Messages;

import scala.Serializable;

/**
 * The TextJson content: a JSON document sent as the text of a generic message.
 */
public final class GenericContent$TextJson$ implements GenericContent<Messages.TextJson>, Serializable {
    public static GenericContent$TextJson$ MODULE$;

    static {
        new GenericContent$TextJson$();
    }

    private GenericContent$TextJson$() {
        MODULE$ = this;
    }

    public Messages.TextJson apply(final String content) {
        // Each call returns its own TextJson object.
        final Messages.TextJson textJson = new Messages.TextJson();
        textJson.content = content;
        return textJson;
    }

    @Override
    public Messages.GenericMessage set(final Messages.GenericMessage message, final Messages.TextJson content) {
        // Delegates to the message's own setTextJson and passes its result back.
        return message.setTextJson(content);
    }

    private Object readResolve() {
        return MODULE$;
    }
}
