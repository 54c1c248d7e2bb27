/*
 * Supplies the single label of Loudness, levels, as a symbol created once when the class loads and
 * shared by all instances.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$29 implements DefaultSymbolicLabelling<Loudness> {
    private static Symbol levelsSymbol;

    static {
        levelsSymbol = Symbol$.MODULE$.apply("levels");
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$29(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
