/*
 * Declares the symbols dimensions and tag, the labels of ImageDetails' fields, as static values
 * shared by all instances.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$16 implements DefaultSymbolicLabelling<ImageDetails>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$16(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	private static Symbol dimensionsSymbol = Symbol$.MODULE$.apply("dimensions");
	private static Symbol tagSymbol = Symbol$.MODULE$.apply("tag");
}
