package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * The answer to a like, unlike or report of a moment: its like count and the user's like flag.
 */
public class OpinionResponseModel implements Serializable {
    private long mid;
    private int like_cnt;
    private int like_flag;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public int getLike_flag() {
        return like_flag;
    }

    public void setLike_flag(int like_flag) {
        this.like_flag = like_flag;
    }

}
