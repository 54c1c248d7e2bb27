/*
 * Supplies, through apply(), the encoder for the generic form of Dim2, fetched from the enclosing
 * instance's dim2ReprEncoder each time.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$80$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * Dim2 is represented as two fields whose element types show here only as Object, ending in
     * HNil.
     */
    public final ReprObjectEncoder<$colon$colon<Object, $colon$colon<Object, HNil>>> dim2Encoder() {
        return this.$outer.dim2ReprEncoder();
    }

    @Override
    public Object apply() {
        return this.dim2Encoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$80$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        // A null enclosing instance throws NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
