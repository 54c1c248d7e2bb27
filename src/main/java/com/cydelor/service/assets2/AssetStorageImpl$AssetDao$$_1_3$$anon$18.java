/*
 * Declares the symbol levels, the single field label of Loudness, as a static value.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$18 implements DefaultSymbolicLabelling<Loudness>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$18(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	private static Symbol levelsSymbol = Symbol$.MODULE$.apply("levels");
}
