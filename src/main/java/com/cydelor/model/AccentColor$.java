/*
 * Scala companion singleton for AccentColor, created once by the static block and returned by
 * readResolve, so deserialization keeps a single instance.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * Companion of AccentColor: apply, unapply and the defaults of its parameters.
 */
public final class AccentColor$ implements Serializable {
    public static AccentColor$ MODULE$;

    static {
        new AccentColor$();
    }

    private AccentColor$() {
        MODULE$ = this;
    }

    public AccentColor apply(int id, int color) {
        return new AccentColor(id, color);
    }

    public Option<Tuple2<Object, Object>> unapply(final AccentColor x) {
        // Boxes id and colour into a Tuple2 of Objects; a null argument gives None.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>((Object) x.id(), (Object) x.color()));
    }

    @Override
    public String toString() {
        return "AccentColor";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
