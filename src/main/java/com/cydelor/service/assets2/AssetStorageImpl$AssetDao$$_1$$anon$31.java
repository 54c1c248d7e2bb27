/*
 * Supplies the four labels of AssetDetails, AudioDetails, BlobDetails, ImageDetails and
 * VideoDetails, as symbols built once at class load.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$31 implements DefaultSymbolicLabelling<AssetDetails> {
    private static Symbol audioDetailsSymbol;
    private static Symbol blobDetailsSymbol;
    private static Symbol imageDetailsSymbol;
    private static Symbol videoDetailsSymbol;

    static {
        audioDetailsSymbol = Symbol$.MODULE$.apply("AudioDetails");
        blobDetailsSymbol = Symbol$.MODULE$.apply("BlobDetails");
        imageDetailsSymbol = Symbol$.MODULE$.apply("ImageDetails");
        videoDetailsSymbol = Symbol$.MODULE$.apply("VideoDetails");
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$31(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
