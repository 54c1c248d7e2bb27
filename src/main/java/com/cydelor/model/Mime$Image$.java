/*
 * Holds one shared image/gif Mime, built once when the singleton is created, so each Gif() call
 * returns that same instance.
 */
package com.cydelor.model;

import scala.Serializable;

/**
 * The image MIME types.
 */
public final class Mime$Image$ implements Serializable {
    public static Mime$Image$ MODULE$;

    static {
        new Mime$Image$();
    }

    private final Mime Gif;

    private Mime$Image$() {
        MODULE$ = this;
        this.Gif = new Mime("image/gif");
    }

    public Mime Gif() {
        return this.Gif;
    }

    private Object readResolve() {
        return MODULE$;
    }
}
