package com.cydelor.model;

import scala.Serializable;

/**
 * The "nature" of a user, conversation or message: a normal one, or one that carries server
 * notifications.
 */
public final class NatureTypes$ implements Serializable {
    public static NatureTypes$ MODULE$;

    static {
        new NatureTypes$();
    }

    private final int Type_Normal;
    private final int Type_ServerNotifi;

    private NatureTypes$() {
        MODULE$ = this;
        this.Type_Normal = 0;
        this.Type_ServerNotifi = 1;
    }

    public int Type_Normal() {
        return this.Type_Normal;
    }

    public int Type_ServerNotifi() {
        return this.Type_ServerNotifi;
    }

    private Object readResolve() {
        return MODULE$;
    }
}
