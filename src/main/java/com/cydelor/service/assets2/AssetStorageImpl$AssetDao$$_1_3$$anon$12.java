/*
 * Labelling for the Preview$ singleton, which has no fields and so declares no labels.
 */
package com.cydelor.service.assets2;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1_3$$anon$12 implements DefaultSymbolicLabelling<Preview$>
{
	public AssetStorageImpl$AssetDao$$_1_3$$anon$12(AssetStorageImpl._AssetDao$._1_3 $outer)
	{
	}
}
