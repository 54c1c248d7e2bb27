package com.cydelor.service.assets2;

/** A plain file asset: nothing more is known of it. */
public final class BlobDetails$ extends AssetDetails {
    public static final BlobDetails$ MODULE$ = new BlobDetails$();

    private BlobDetails$() {
    }

    @Override
    public String toString() {
        return "BlobDetails";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
