/*
 * Converts a Dim2 to and from a two-element HList of width then height, with both ints boxed as
 * Object as the HList type requires. from unboxes each head and builds a Dim2 only when the list
 * ends right after the height. to boxes the two fields in the same order, so a Dim2 of 640 by 480
 * becomes (640, 480, HNil).
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import scala.MatchError;
import scala.runtime.BoxesRunTime;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class Dim2Generic implements Generic {
    public Dim2Generic(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public Dim2 from(final $colon$colon<Object, $colon$colon<Object, HNil>> repr) {
        if (repr != null) {
            final int width = BoxesRunTime.unboxToInt(repr.head());
            final $colon$colon<Object, HNil> tail = repr.tail();
            if (tail != null) {
                final int height = BoxesRunTime.unboxToInt(tail.head());
                final HNil nil = tail.tail();
                if (HNil$.MODULE$.equals(nil)) {
                    return new Dim2(width, height);
                }
            }
        }
        // A null list, a missing height cell or a tail other than HNil ends here.
        throw new MatchError(repr);
    }

    public $colon$colon<Object, $colon$colon<Object, HNil>> to(final Dim2 dim2) {
        if (dim2 == null) {
            throw new MatchError(dim2);
        }
        final int width = dim2.width();
        final int height = dim2.height();
        return new $colon$colon<>(BoxesRunTime.boxToInteger(width),
                new $colon$colon<>(BoxesRunTime.boxToInteger(height), HNil$.MODULE$));
    }

    @Override
    public Object from(Object o) {
        return from(($colon$colon) o);
    }

    @Override
    public Object to(Object o) {
        return to((Dim2) o);
    }
}
