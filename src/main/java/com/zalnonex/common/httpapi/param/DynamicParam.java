/*
 * Builds the request map naming one post by uid and mid; setUserId writes the key uid, and each
 * setter returns this.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** One community post. */
public class DynamicParam extends HashMap<String, Object> {
    public DynamicParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public DynamicParam setMid(Object value) {
        put("mid", value);
        return this;
    }
}
