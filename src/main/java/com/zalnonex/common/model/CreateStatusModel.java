package com.zalnonex.common.model;

import java.io.Serializable;

/** A new Google-authenticator key: its secret and the otpauth URL that its QR code shows. */
public class CreateStatusModel implements Serializable {
    private TwofaKey twofa_key;

    public TwofaKey getTwofaKey() {
        return twofa_key;
    }

    public static class TwofaKey implements Serializable {
        private String secret_key;
        private String url;

        public String getSecret_key() {
            return secret_key;
        }

        public String getUrl() {
            return url;
        }
    }
}
