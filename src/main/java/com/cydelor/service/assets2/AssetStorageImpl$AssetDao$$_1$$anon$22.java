/*
 * Supplies shapeless with the field labels of VideoDetails, dimensions and duration, as symbols
 * built once when the class loads; every instance shares the same two.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$22 implements DefaultSymbolicLabelling<VideoDetails> {
    private static Symbol dimensionsSymbol;
    private static Symbol durationSymbol;

    static {
        dimensionsSymbol = Symbol$.MODULE$.apply("dimensions");
        durationSymbol = Symbol$.MODULE$.apply("duration");
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$22(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
