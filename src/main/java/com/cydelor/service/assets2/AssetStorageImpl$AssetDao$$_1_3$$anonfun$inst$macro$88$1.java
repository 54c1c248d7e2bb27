/*
 * Supplies, through apply(), the encoder for the generic form of image details, a Dim2 followed by
 * an AssetTag, fetched from the enclosing instance's imageDetailsReprEncoder each time.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$88$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    public final ReprObjectEncoder<$colon$colon<Dim2, $colon$colon<AssetTag, HNil>>> imageDetailsEncoder() {
        return this.$outer.imageDetailsReprEncoder();
    }

    @Override
    public Object apply() {
        return this.imageDetailsEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$88$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        // Construction with a null enclosing instance throws NullPointerException, so $outer is
        // set before apply() can run.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
