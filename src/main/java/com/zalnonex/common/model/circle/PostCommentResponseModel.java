package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** A comment as published. */
public class PostCommentResponseModel implements Serializable {
    private long cid;
    private String uid;
    private long reply_cid;
    private String reply_uid;
    private String text;
    private long comment_time;

    public long getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public long getReply_cid() {
        return reply_cid;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public String getText() {
        return text;
    }

    public long getComment_time() {
        return comment_time;
    }
}
