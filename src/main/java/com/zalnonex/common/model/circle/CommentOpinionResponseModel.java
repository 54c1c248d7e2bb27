package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** The answer of liking or unliking a comment. */
public class CommentOpinionResponseModel implements Serializable {
    private long cid;
    private long like_cnt;

    public long getCid() {
        return cid;
    }

    public long getLike_cnt() {
        return like_cnt;
    }
}
