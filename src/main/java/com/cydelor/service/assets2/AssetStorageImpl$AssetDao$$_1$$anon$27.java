/*
 * Supplies the ImageDetails labels dimensions and tag as symbols built once at class load; Scala
 * interns symbols, so dimensions is the same instance the VideoDetails labelling holds.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$27 implements DefaultSymbolicLabelling<ImageDetails> {
    private static Symbol dimensionsSymbol;
    private static Symbol tagSymbol;

    static {
        dimensionsSymbol = Symbol$.MODULE$.apply("dimensions");
        tagSymbol = Symbol$.MODULE$.apply("tag");
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$27(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
