package com.zalnonex.common.model;

import java.io.Serializable;

/** A red envelope just paid for: its id. */
public class CreateRedEnvelopeBean implements Serializable {
    private String redbag_id;

    public String getRedbag_id() {
        return redbag_id;
    }
}
