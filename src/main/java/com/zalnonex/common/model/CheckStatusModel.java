package com.zalnonex.common.model;

import java.io.Serializable;

/** The user's Google-authenticator status (1 on, 3 not bound) and, for a red envelope, its id. */
public class CheckStatusModel implements Serializable {
    private int status;
    private String redbag_id;

    public int getStatus() {
        return status;
    }

    public String getRedbag_id() {
        return redbag_id;
    }
}
