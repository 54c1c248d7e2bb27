package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A comment on a community post: who, which post, the text, and the comment it answers. */
public class AddCommentParam extends HashMap<String, Object> {
    public AddCommentParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public AddCommentParam setMid(Object value) {
        put("mid", value);
        return this;
    }

    public AddCommentParam setText(Object value) {
        put("text", value);
        return this;
    }

    public AddCommentParam setReplyCid(Object value) {
        put("reply_cid", value);
        return this;
    }
}
