/*
 * Shapeless labelling for Empty$ that declares no label symbols and holds no state.
 */
package com.cydelor.service.assets2;

import shapeless.DefaultSymbolicLabelling;

public final class AssetStorageImpl$AssetDao$$_1$$anon$25 implements DefaultSymbolicLabelling<Empty$> {
    public AssetStorageImpl$AssetDao$$_1$$anon$25(AssetStorageImpl._AssetDao$._1 outer) {
    }
}
