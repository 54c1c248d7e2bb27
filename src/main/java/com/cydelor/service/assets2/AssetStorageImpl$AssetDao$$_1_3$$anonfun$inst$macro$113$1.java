/*
 * Supplies, through apply(), the encoder for the two-field generic form of audio details, taken
 * from the enclosing instance's audioDetailsReprEncoder on each call.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import org.threeten.bp.Duration;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$113$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * Fields appear in the HList in order: a Duration first, then a Loudness, ending in HNil.
     */
    public final ReprObjectEncoder<$colon$colon<Duration, $colon$colon<Loudness, HNil>>> audioDetailsEncoder() {
        return this.$outer.audioDetailsReprEncoder();
    }

    @Override
    public Object apply() {
        return this.audioDetailsEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$113$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        // A null enclosing instance throws NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
