/*
 * Holds the server's copy of a posted comment: its new id cid, the moment mid, the author uid and
 * text, the answered comment and that comment's author, and the stored time. It is a plain bean
 * whose getters return what the setters stored.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * The posted comment as the server stored it.
 */
public class PostCommentResponseModel implements Serializable {
    private long cid;
    private long mid;
    private String uid;
    private String text;
    private long reply_cid;
    /**
     * reply_uid and reply_cid are set separately, so nothing here keeps the two in agreement.
     */
    private String reply_uid;
    /**
     * Reads 0 if the response carried no time.
     */
    private long comment_time;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public long getComment_time() {
        return comment_time;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

}
