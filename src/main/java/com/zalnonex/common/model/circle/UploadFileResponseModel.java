package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** An uploaded moment file: its id and place in the post. */
public class UploadFileResponseModel implements Serializable {
    private String fid;
    private int index;

    public String getFid() {
        return fid;
    }

    public int getIndex() {
        return index;
    }
}
