/*
 * Declares the symbols duration and loudness, the labels of AudioDetails' fields, as static values
 * shared by all instances.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$19 implements DefaultSymbolicLabelling<AudioDetails>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$19(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	private static Symbol durationSymbol = Symbol$.MODULE$.apply("duration");
	private static Symbol loudnessSymbol = Symbol$.MODULE$.apply("loudness");
}
