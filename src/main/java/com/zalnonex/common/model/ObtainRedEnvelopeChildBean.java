package com.zalnonex.common.model;

import java.io.Serializable;

/** One user's share of a red envelope: who, how much, when. */
public class ObtainRedEnvelopeChildBean implements Serializable {
    private String uuid;
    private String amount;
    private String cdate;

    public String getUuid() {
        return uuid;
    }

    public String getAmount() {
        return amount;
    }

    public String getCdate() {
        return cdate;
    }
}
