package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** The answer of liking or unliking a post. */
public class OpinionResponseModel implements Serializable {
    private long mid;
    private long opinion_cnt;

    public long getMid() {
        return mid;
    }

    public long getOpinion_cnt() {
        return opinion_cnt;
    }
}
