/*
 * Supplies, through apply(), the encoder for the generic form of video details, a Dim2 followed by
 * a Duration, fetched from the enclosing instance's videoDetailsReprEncoder on every call.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import io.circe.generic.encoding.ReprObjectEncoder;

import org.threeten.bp.Duration;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.$colon$colon;
import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$72$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    public final ReprObjectEncoder<$colon$colon<Dim2, $colon$colon<Duration, HNil>>> videoDetailsEncoder() {
        return this.$outer.videoDetailsReprEncoder();
    }

    @Override
    public Object apply() {
        return this.videoDetailsEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$72$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        // The enclosing instance must be non-null; otherwise construction fails with a
        // NullPointerException, so the lookups above never hit a null receiver.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
