/*
 * Builds the request map for deleting a comment from three chained setters writing uid, mid and
 * cid; a key left unset is absent from the map rather than null.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Deleting a comment of a community post. */
public class DeleteCommentParam extends HashMap<String, Object> {
    public DeleteCommentParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public DeleteCommentParam setMid(Object value) {
        put("mid", value);
        return this;
    }

    public DeleteCommentParam setCid(Object value) {
        put("cid", value);
        return this;
    }
}
