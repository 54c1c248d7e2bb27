package com.cydelor.utils.crypto;

import android.util.Base64;

/** Encoding helpers of the message encryption. */
public final class AESUtils$ {
    public static final AESUtils$ MODULE$ = new AESUtils$();

    private AESUtils$() {
    }

    /** The bytes as one line of Base64. */
    public String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
