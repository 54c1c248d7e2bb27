package com.cydelor.model;

import java.util.UUID;

import scala.Serializable;

/**
 * The id type class of ConvId: makes new random ids and reads them from their string form.
 */
public final class ConvId$Id$ implements Serializable {
    public static ConvId$Id$ MODULE$;

    static {
        new ConvId$Id$();
    }

    private ConvId$Id$() {
        MODULE$ = this;
    }

    public ConvId random() {
        return new ConvId(UUID.randomUUID().toString());
    }

    public ConvId decode(final String str) {
        return new ConvId(str);
    }

    public String encode(final ConvId id) {
        return id.str();
    }

    private Object readResolve() {
        return MODULE$;
    }
}
