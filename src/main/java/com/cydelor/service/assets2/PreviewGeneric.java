/*
 * Converts between the singleton Preview$ and the empty HList; the constructor's enclosing
 * instance is ignored.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class PreviewGeneric implements Generic {
    public PreviewGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public Preview$ from(final HNil nil) {
        // Input other than HNil raises MatchError, so from() yields Preview$.MODULE$ only for an
        // empty list.
        if (!HNil$.MODULE$.equals(nil)) {
            throw new MatchError(nil);
        }
        return Preview$.MODULE$;
    }

    public HNil to(final Preview$ preview) {
        // Null is rejected with MatchError; every non-null Preview$ becomes the shared HNil.
        if (preview == null) {
            throw new MatchError(preview);
        }
        return HNil$.MODULE$;
    }

    @Override
    public Object from(Object o) {
        return from((HNil) o);
    }

    @Override
    public Object to(Object o) {
        return to((Preview$) o);
    }
}
