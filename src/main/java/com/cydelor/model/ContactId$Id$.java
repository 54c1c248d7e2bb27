package com.cydelor.model;

import java.util.UUID;

import scala.Serializable;

/**
 * The id type class of ContactId: makes new random ids and reads them from their string form.
 */
public final class ContactId$Id$ implements Serializable {
    public static ContactId$Id$ MODULE$;

    static {
        new ContactId$Id$();
    }

    private ContactId$Id$() {
        MODULE$ = this;
    }

    public ContactId random() {
        return new ContactId(UUID.randomUUID().toString());
    }

    public ContactId decode(final String str) {
        return new ContactId(str);
    }

    public String encode(final ContactId id) {
        return id.str();
    }

    private Object readResolve() {
        return MODULE$;
    }
}
