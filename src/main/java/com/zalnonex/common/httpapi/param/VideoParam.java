/*
 * Builds the request map for a community's videos; chained setters store uid (via setUserId), cid,
 * mid and type unchanged, and each call replaces any earlier value for its key.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The videos of a community after a post. */
public class VideoParam extends HashMap<String, Object> {
    public VideoParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public VideoParam setCid(Object value) {
        put("cid", value);
        return this;
    }

    public VideoParam setMid(Object value) {
        put("mid", value);
        return this;
    }

    public VideoParam setType(Object value) {
        put("type", value);
        return this;
    }
}
