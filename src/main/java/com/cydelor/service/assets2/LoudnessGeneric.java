/*
 * Converts Loudness to and from a one-element HList holding its levels vector, whose elements are
 * typed Object. from builds a Loudness only when the single cell is followed by HNil, and throws
 * MatchError otherwise, including for null. to wraps the levels in one cell that ends in HNil.
 */
package com.cydelor.service.assets2;

import scala.MatchError;
import scala.collection.immutable.Vector;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class LoudnessGeneric implements Generic {
    public LoudnessGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public Loudness from(final $colon$colon<Vector<Object>, HNil> repr) {
        if (repr != null) {
            final Vector<Object> levels = repr.head();
            final HNil nil = repr.tail();
            if (HNil$.MODULE$.equals(nil)) {
                return new Loudness(levels);
            }
        }
        throw new MatchError(repr);
    }

    public $colon$colon<Vector<Object>, HNil> to(final Loudness loudness) {
        if (loudness == null) {
            throw new MatchError(loudness);
        }
        final Vector<Object> levels = loudness.levels();
        return new $colon$colon<>(levels, HNil$.MODULE$);
    }

    @Override
    public Object from(Object o) {
        return from(($colon$colon) o);
    }

    @Override
    public Object to(Object o) {
        return to((Loudness) o);
    }
}
