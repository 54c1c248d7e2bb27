/*
 * Converts an AssetTag to and from a three-way coproduct of Empty$, Medium$ and Preview$: to()
 * picks the alternative's position and wraps the tag there, while from() unwraps whichever
 * alternative is held.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.$colon$plus$colon;
import shapeless.CNil;
import shapeless.Coproduct$;
import shapeless.Generic;

public final class ImageSizeGeneric implements Generic {
    public ImageSizeGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public AssetTag from(final $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>> repr) {
        return (AssetTag) Coproduct$.MODULE$.unsafeGet(repr);
    }

    public $colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>> to(final AssetTag tag) {
        final Coproduct$ coproduct = Coproduct$.MODULE$;
        // position of the matching alternative within the coproduct
        int index;
        // Tags are compared by reference against each singleton; for example Medium$ gives index
        // 1, so it is stored as the second alternative, and null or any other tag ends in
        // MatchError.
        if (tag == Empty$.MODULE$) {
            index = 0;
        } else if (tag == Medium$.MODULE$) {
            index = 1;
        } else {
            if (tag != Preview$.MODULE$) {
                throw new MatchError(tag);
            }
            index = 2;
        }
        return ($colon$plus$colon) coproduct.unsafeMkCoproduct(index, tag);
    }

    @Override
    public Object from(Object o) {
        return from(($colon$plus$colon) o);
    }

    @Override
    public Object to(Object o) {
        return to((AssetTag) o);
    }
}
