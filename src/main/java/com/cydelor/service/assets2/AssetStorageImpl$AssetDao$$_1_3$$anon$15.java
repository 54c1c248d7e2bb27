/*
 * Declares the case labels Empty, Medium and Preview for AssetTag. These are in the same order as
 * the coproduct conversion that numbers the cases 0, 1 and 2.
 */
package com.cydelor.service.assets2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$15 implements DefaultSymbolicLabelling<AssetTag>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$15(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	private static Symbol EmptySymbol = Symbol$.MODULE$.apply("Empty");
	private static Symbol MediumSymbol = Symbol$.MODULE$.apply("Medium");
	private static Symbol PreviewSymbol = Symbol$.MODULE$.apply("Preview");
}
