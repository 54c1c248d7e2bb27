/*
 * Thunk whose apply() returns the enclosing _1_3 instance's hnilEncoder(), which encodes the HNil
 * that ends a record's field list. Each call asks the enclosing instance again rather than caching
 * the result.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$104$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final /* synthetic */ AssetStorageImpl._AssetDao$._1_3 $outer;

    public final ReprObjectEncoder<HNil> reprEncoderForHNil() {
        return this.$outer.hnilEncoder();
    }

    @Override
    public final Object apply() {
        return reprEncoderForHNil();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$104$1(AssetStorageImpl._AssetDao$._1_3 _1_3) {
        // A null argument makes throw null raise NullPointerException before the field is
        // assigned.
        if (_1_3 == null) {
            throw null;
        }
        this.$outer = _1_3;
    }
}
