/*
 * Wraps, as a zero-argument function, the lookup of the encoder used for BlobDetails$, which is
 * the enclosing instance's empty-HList encoder; apply() returns blobDetailsEncoder() unchanged.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$110$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    /**
     * BlobDetailsGeneric maps BlobDetails$ to HNil, so there are no fields to encode and the
     * empty-list encoder fits.
     */
    public final ReprObjectEncoder<HNil> blobDetailsEncoder() {
        return this.$outer.hnilReprEncoder();
    }

    @Override
    public Object apply() {
        return this.blobDetailsEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$110$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
