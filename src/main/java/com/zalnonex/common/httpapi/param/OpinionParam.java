/*
 * Builds the request map for a like on a post; setUid, setMid and setType each store one key and
 * return this, so a request reads as one chained expression.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A like (opinion, type) on a community post. */
public class OpinionParam extends HashMap<String, Object> {
    public OpinionParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public OpinionParam setMid(Object value) {
        put("mid", value);
        return this;
    }

    public OpinionParam setType(Object value) {
        put("type", value);
        return this;
    }
}
