/*
 * Supplies the AudioDetails labels duration and loudness as symbols built once at class load;
 * duration interns to the same symbol as in the VideoDetails labelling.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$30 implements DefaultSymbolicLabelling<AudioDetails> {
    private static Symbol durationSymbol;
    private static Symbol loudnessSymbol;

    static {
        durationSymbol = Symbol$.MODULE$.apply("duration");
        loudnessSymbol = Symbol$.MODULE$.apply("loudness");
    }

    public AssetStorageImpl$AssetDao$$_1$$anon$30(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
