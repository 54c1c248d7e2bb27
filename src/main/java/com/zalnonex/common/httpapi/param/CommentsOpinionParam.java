package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A like (opinion_type 1) or its removal (0) on a community comment. */
public class CommentsOpinionParam extends HashMap<String, Object> {

    public CommentsOpinionParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public CommentsOpinionParam setMomentId(Object value) {
        put("mid", value);
        return this;
    }

    public CommentsOpinionParam setCommentId(Object value) {
        put("comment_id", value);
        return this;
    }

    public CommentsOpinionParam setOpinionType(Object value) {
        put("opinion_type", value);
        return this;
    }
}
