/*
 * Supplies the three labels of AssetTag, Empty, Medium and Preview, as symbols built once at class
 * load; they are capitalized, unlike the lower-case labels in the Dim2 and VideoDetails instances.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$26 implements DefaultSymbolicLabelling<AssetTag> {
    private static Symbol emptySymbol;
    private static Symbol mediumSymbol;
    private static Symbol previewSymbol;

    static {
        emptySymbol = Symbol$.MODULE$.apply("Empty");
        mediumSymbol = Symbol$.MODULE$.apply("Medium");
        previewSymbol = Symbol$.MODULE$.apply("Preview");
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$26(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
