package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** A published moment: its uuid and, for a file, its id. */
public class PostTextResponseModel implements Serializable {
    private String uuid;
    private String fid;
    private long mid;

    public String getUuid() {
        return uuid;
    }

    public String getFid() {
        return fid;
    }

    public long getMid() {
        return mid;
    }
}
