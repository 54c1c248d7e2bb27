package com.zalnonex.common.model;

import java.io.Serializable;

/** The one-time code that the next transfer must carry (/wallet/transfer/code). */
public class VerifyCodeModel implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
