package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** The answer of deleting a comment. */
public class DelCommentResponseModel implements Serializable {
    private long cid;

    public long getCid() {
        return cid;
    }
}
