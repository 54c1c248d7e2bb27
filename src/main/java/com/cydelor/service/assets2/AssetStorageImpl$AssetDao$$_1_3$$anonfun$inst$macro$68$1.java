/*
 * Supplies, through apply(), the encoder for the sum of asset detail kinds, obtained from the
 * enclosing instance's assetDetailsReprEncoder on each call.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$plus$colon;
import shapeless.CNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$68$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * Alternatives nest in the order AudioDetails, BlobDetails$, ImageDetails, VideoDetails,
     * closed by CNil; a value sits under exactly one of them, at its position in that chain.
     */
    public final ReprObjectEncoder<$colon$plus$colon<AudioDetails, $colon$plus$colon<BlobDetails$, $colon$plus$colon<ImageDetails, $colon$plus$colon<VideoDetails, CNil>>>>> assetDetailsEncoder() {
        return this.$outer.assetDetailsReprEncoder();
    }

    @Override
    public Object apply() {
        return this.assetDetailsEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$68$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
