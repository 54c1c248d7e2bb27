package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * The answer to deleting a comment: the moment's comment count after it.
 */
public class DelCommentResponseModel implements Serializable {
    private long cid;
    private int comment_cnt;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(int comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

}
