/*
 * Labelling for the BlobDetails$ singleton, which has no fields and so declares no labels.
 */
package com.cydelor.service.assets2;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$17 implements DefaultSymbolicLabelling<BlobDetails$>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$17(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}
}
