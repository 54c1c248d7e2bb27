/*
 * Singleton companion for Dim2, made in the static initializer and published through MODULE$;
 * readResolve returns that instance when it is deserialized.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * Companion of Dim2: apply, unapply and the defaults of its parameters.
 */
public final class Dim2$ implements Serializable {
    public static Dim2$ MODULE$;

    static {
        new Dim2$();
    }

    private Dim2$() {
        MODULE$ = this;
    }

    public Dim2 apply(int width, int height) {
        return new Dim2(width, height);
    }

    public Option<Tuple2<Object, Object>> unapply(final Dim2 x) {
        // Width and height are boxed into the tuple as Objects; a null Dim2 gives None.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>((Object) x.width(), (Object) x.height()));
    }

    /**
     * Both dimensions default to 0, for apply and the constructor alike, so a Dim2 built with no
     * arguments is 0 by 0.
     */
    public int apply$default$1() {
        return 0;
    }

    public int $lessinit$greater$default$1() {
        return 0;
    }

    public int apply$default$2() {
        return 0;
    }

    public int $lessinit$greater$default$2() {
        return 0;
    }

    @Override
    public String toString() {
        return "Dim2";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
