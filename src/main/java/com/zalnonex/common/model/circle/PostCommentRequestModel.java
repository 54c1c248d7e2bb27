/*
 * Holds a request to comment on a moment: the commenter uid, the moment id mid, the text, and
 * reply_cid naming the comment being answered.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * A comment to post on a moment (reply_cid 0 for a top-level comment).
 */
public class PostCommentRequestModel implements Serializable {
    private String uid;
    private long mid;
    private String text;
    /**
     * An unset reply_cid reads 0, the top-level value, so a reply must set it explicitly.
     */
    private long reply_cid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getReply_cid() {
        return reply_cid;
    }

    public void setReply_cid(long reply_cid) {
        this.reply_cid = reply_cid;
    }

}
