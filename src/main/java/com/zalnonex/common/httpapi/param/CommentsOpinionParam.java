/*
 * Builds the request map for liking a comment with chained setters whose names differ from the
 * wire keys: setUserId writes uid, setMomentId writes mid, setCommentId writes cid and
 * setOpinionType writes opinion.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A like (opinion) on a comment of a community post. */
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
        put("cid", value);
        return this;
    }

    public CommentsOpinionParam setOpinionType(Object value) {
        put("opinion", value);
        return this;
    }
}
