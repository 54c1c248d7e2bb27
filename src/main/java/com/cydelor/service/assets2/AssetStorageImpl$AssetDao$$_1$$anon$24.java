/*
 * Shapeless labelling for Medium$ that declares no label symbols and holds no state.
 */
package com.cydelor.service.assets2;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$24 implements DefaultSymbolicLabelling<Medium$> {
    public AssetStorageImpl$AssetDao$$_1$$anon$24(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
