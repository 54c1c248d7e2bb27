/*
 * Converts between the singleton BlobDetails$ and the empty HList, since it carries no fields; the
 * Object overloads cast and forward to the typed methods, so a wrong argument type raises
 * ClassCastException.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class BlobDetailsGeneric implements Generic {
    public BlobDetailsGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public BlobDetails$ from(final HNil nil) {
        // Any input other than HNil raises MatchError.
        if (!HNil$.MODULE$.equals(nil)) {
            throw new MatchError(nil);
        }
        return BlobDetails$.MODULE$;
    }

    public HNil to(final BlobDetails$ blobDetails) {
        if (blobDetails == null) {
            throw new MatchError(blobDetails);
        }
        return HNil$.MODULE$;
    }

    @Override
    public Object from(Object o) {
        return from((HNil) o);
    }

    @Override
    public Object to(Object o) {
        return to((BlobDetails$) o);
    }
}
