/*
 * Shapeless labelling for Preview$ that declares no label symbols and holds no state.
 */
package com.cydelor.service.assets2;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$23 implements DefaultSymbolicLabelling<Preview$> {
    public AssetStorageImpl$AssetDao$$_1$$anon$23(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
