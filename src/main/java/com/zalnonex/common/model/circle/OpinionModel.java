package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * The answer to liking a community comment: the comment's like count and the user's like flag.
 */
public class OpinionModel implements Serializable {
    private long cid;
    private int like_cnt;
    private int like_flag;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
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
