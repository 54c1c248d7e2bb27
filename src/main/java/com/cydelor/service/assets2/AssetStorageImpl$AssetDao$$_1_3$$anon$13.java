/*
 * Labelling for the Medium$ singleton, which has no fields and so declares no labels.
 */
package com.cydelor.service.assets2;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$13 implements DefaultSymbolicLabelling<Medium$>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$13(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}
}
