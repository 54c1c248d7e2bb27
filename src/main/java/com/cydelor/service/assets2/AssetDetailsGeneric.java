/*
 * Converts AssetDetails values to and from a four-slot shapeless coproduct whose slots, in order,
 * are AudioDetails, the BlobDetails$ singleton, ImageDetails and VideoDetails. The typed to picks
 * a slot index from the runtime type, and the typed from unwraps whichever slot is filled. The
 * untyped overrides cast and delegate so the class can serve as a plain Generic, and the
 * constructor ignores its argument.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.$colon$plus$colon;
import shapeless.CNil;
import shapeless.Coproduct$;
import shapeless.Generic;

public final class AssetDetailsGeneric implements Generic {
    public AssetDetailsGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public AssetDetails from(final $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> repr) {
        return (AssetDetails) Coproduct$.MODULE$.unsafeGet(repr);
    }

    public $colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>> to(final AssetDetails details) {
        final Coproduct$ coproduct = Coproduct$.MODULE$;
        // position of the matching alternative within the coproduct
        int index;
        if (details instanceof AudioDetails) {
            index = 0;
        } else if (details == BlobDetails$.MODULE$) {
            index = 1;
        } else if (details instanceof ImageDetails) {
            index = 2;
        } else {
            // A null argument or any other subtype ends here with a MatchError.
            if (!(details instanceof VideoDetails)) {
                throw new MatchError(details);
            }
            index = 3;
        }
        return ($colon$plus$colon) coproduct.unsafeMkCoproduct(index, details);
    }

    @Override
    public Object from(Object o) {
        return from(($colon$plus$colon) o);
    }

    @Override
    public Object to(Object o) {
        return to((AssetDetails) o);
    }
}
