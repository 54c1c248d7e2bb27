package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A comment to add to a community moment (reply_cid: the comment answered, 0 for none). */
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
