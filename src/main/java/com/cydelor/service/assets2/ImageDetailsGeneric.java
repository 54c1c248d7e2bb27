/*
 * Converts ImageDetails to and from a two-element HList of Dim2 then AssetTag. from checks each
 * cell in turn and builds an ImageDetails only when the list ends right after the tag. to reads
 * dimensions and tag back in the same order, so a round trip keeps both values in place.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import scala.MatchError;

import shapeless.$colon$colon;
import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class ImageDetailsGeneric implements Generic {
    public ImageDetailsGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public ImageDetails from(final $colon$colon<Dim2, $colon$colon<AssetTag, HNil>> repr) {
        if (repr != null) {
            final Dim2 dim2 = repr.head();
            final $colon$colon<AssetTag, HNil> tail = repr.tail();
            if (tail != null) {
                final AssetTag tag = tail.head();
                final HNil nil = tail.tail();
                if (HNil$.MODULE$.equals(nil)) {
                    return new ImageDetails(dim2, tag);
                }
            }
        }
        // Reached for a null list, a missing tag cell or a tail other than HNil.
        throw new MatchError(repr);
    }

    public $colon$colon<Dim2, $colon$colon<AssetTag, HNil>> to(final ImageDetails details) {
        if (details == null) {
            throw new MatchError(details);
        }
        final Dim2 dim2 = details.dimensions();
        final AssetTag tag = details.tag();
        return new $colon$colon<>(dim2, new $colon$colon<>(tag, HNil$.MODULE$));
    }

    @Override
    public Object from(Object o) {
        return from(($colon$colon) o);
    }

    @Override
    public Object to(Object o) {
        return to((ImageDetails) o);
    }
}
