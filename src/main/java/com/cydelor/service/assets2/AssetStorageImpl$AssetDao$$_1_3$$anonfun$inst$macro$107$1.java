/*
 * Hands out the circe object encoder for the empty HList, fetched from the enclosing _1_3 instance
 * each time apply() runs; apply() is the zero-argument function entry and returns nilEncoder()
 * unchanged.
 */
package com.cydelor.service.assets2;

import io.circe.generic.encoding.ReprObjectEncoder;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

import shapeless.HNil;

public final class AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$107$1 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AssetStorageImpl._AssetDao$._1_3 $outer;

    public final ReprObjectEncoder<HNil> nilEncoder() {
        return this.$outer.hnilReprEncoder();
    }

    @Override
    public Object apply() {
        return this.nilEncoder();
    }

    public AssetStorageImpl$AssetDao$$_1_3$$anonfun$inst$macro$107$1(AssetStorageImpl._AssetDao$._1_3 $outer) {
        // A null enclosing instance fails here with a NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
