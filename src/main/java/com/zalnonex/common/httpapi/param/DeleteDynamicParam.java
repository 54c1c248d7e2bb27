/*
 * Builds the request map for deleting a post from uid and mid; each setter overwrites its key and
 * returns this for chaining.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Deleting a community post. */
public class DeleteDynamicParam extends HashMap<String, Object> {
    public DeleteDynamicParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public DeleteDynamicParam setMid(Object value) {
        put("mid", value);
        return this;
    }
}
