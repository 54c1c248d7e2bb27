/*
 * Converts between the singleton Empty$ and the empty HList in both directions; the enclosing
 * instance passed to the constructor is not kept.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class EmptyGeneric implements Generic {
    public EmptyGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public Empty$ from(final HNil nil) {
        if (!HNil$.MODULE$.equals(nil)) {
            throw new MatchError(nil);
        }
        return Empty$.MODULE$;
    }

    /**
     * A null argument raises MatchError; any Empty$ maps to the shared HNil value.
     */
    public HNil to(final Empty$ empty) {
        if (empty == null) {
            throw new MatchError(empty);
        }
        return HNil$.MODULE$;
    }

    @Override
    public Object from(Object o) {
        return from((HNil) o);
    }

    @Override
    public Object to(Object o) {
        return to((Empty$) o);
    }
}
