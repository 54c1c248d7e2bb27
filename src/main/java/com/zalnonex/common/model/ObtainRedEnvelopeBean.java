package com.zalnonex.common.model;

import java.io.Serializable;

/** The answer of opening a red envelope: the amount the user got. */
public class ObtainRedEnvelopeBean implements Serializable {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
