/*
 * Supplies, through apply(), the encoder for the generic form of Loudness, taken from the
 * enclosing instance's loudnessReprEncoder each time it is called.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$121$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * That form is a one-element HList holding a Vector whose element type appears here only as
     * Object.
     */
    public final ReprObjectEncoder<$colon$colon<Vector<Object>, HNil>> loudnessEncoder() {
        return this.$outer.loudnessReprEncoder();
    }

    @Override
    public Object apply() {
        return this.loudnessEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$121$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        // A null enclosing instance throws NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
