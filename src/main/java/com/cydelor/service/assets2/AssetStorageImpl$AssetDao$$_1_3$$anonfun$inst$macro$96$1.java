/*
 * Supplies, through apply(), the encoder for AssetTag's generic form, the coproduct of Empty$,
 * Medium$ and Preview$ that ImageSizeGeneric builds, fetched from the enclosing instance's
 * assetTagReprEncoder.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$plus$colon;
import shapeless.CNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$96$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * Despite its method name this returns the AssetTag encoder; the alternative order here is the
     * same one ImageSizeGeneric indexes as 0, 1 and 2.
     */
    public final ReprObjectEncoder<$colon$plus$colon<Empty$, $colon$plus$colon<Medium$, $colon$plus$colon<Preview$, CNil>>>> imageSizeEncoder() {
        return this.$outer.assetTagReprEncoder();
    }

    @Override
    public Object apply() {
        return this.imageSizeEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$96$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
