/*
 * Declares the symbols dimensions and duration, the labels of VideoDetails' fields, as static
 * values shared by all instances.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$11 implements DefaultSymbolicLabelling<VideoDetails>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$11(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	private static Symbol dimensionsSymbol = Symbol$.MODULE$.apply("dimensions");
	private static Symbol durationSymbol = Symbol$.MODULE$.apply("duration");
}
