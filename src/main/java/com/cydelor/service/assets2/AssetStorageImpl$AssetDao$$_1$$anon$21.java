/*
 * Supplies shapeless with the field labels of Dim2, width and height, as Scala symbols built once
 * in the static block when the class first loads, before any instance exists.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$21 implements DefaultSymbolicLabelling<Dim2> {
    private static Symbol widthSymbol;
    private static Symbol heightSymbol;

    static {
        widthSymbol = Symbol$.MODULE$.apply("width");
        heightSymbol = Symbol$.MODULE$.apply("height");
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$21(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
