package com.cydelor.service.assets2;

/**
 * A holder whose nested singleton, reached through MODULE$, encloses four nested classes that
 * declare no members.
 */
public final class AssetStorageImpl {
    public static final class _AssetDao$ {
        public static final _AssetDao$ MODULE$ = new _AssetDao$();

        public static final class _1 {
        }

        public static final class _1_2 {
        }

        public static final class _1_3 {
        }

        public static final class AssetDecoders {
        }
    }
}
