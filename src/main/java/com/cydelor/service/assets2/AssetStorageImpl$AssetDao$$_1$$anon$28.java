/*
 * Shapeless labelling for BlobDetails$ that declares no label symbols and holds no state.
 */
package com.cydelor.service.assets2;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$28 implements DefaultSymbolicLabelling<BlobDetails$> {
    public AssetStorageImpl$AssetDao$$_1$$anon$28(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
