/*
 * Declares the symbols width and height, the labels of Dim2's two fields, as static values shared
 * by all instances.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import scala.Symbol;
import scala.Symbol$;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$10 implements DefaultSymbolicLabelling<Dim2>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$10(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}

	private static Symbol widthSymbol = Symbol$.MODULE$.apply("width");
	private static Symbol heightSymbol = Symbol$.MODULE$.apply("height");
}
