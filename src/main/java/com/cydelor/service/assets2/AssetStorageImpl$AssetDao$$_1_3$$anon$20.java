/*
 * Declares the case labels AudioDetails, BlobDetails, ImageDetails and VideoDetails for
 * AssetDetails as static symbols, in alphabetical order.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$20 implements DefaultSymbolicLabelling<AssetDetails>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$20(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	private static Symbol AudioDetailsSymbol = Symbol$.MODULE$.apply("AudioDetails");
	private static Symbol BlobDetailsSymbol = Symbol$.MODULE$.apply("BlobDetails");
	private static Symbol ImageDetailsSymbol = Symbol$.MODULE$.apply("ImageDetails");
	private static Symbol VideoDetailsSymbol = Symbol$.MODULE$.apply("VideoDetails");
}
