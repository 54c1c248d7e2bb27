/*
 * Builds the multipart request map for a new community; setters chain by returning this, and
 * values are stored untyped, so the caller decides what file holds.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A new community: name, introduction, logo file and creator (sent as multipart). */
public class CreateCommunityParam extends HashMap<String, Object> {
    public CreateCommunityParam setName(Object value) {
        put("name", value);
        return this;
    }

    public CreateCommunityParam setIntro(Object value) {
        put("intro", value);
        return this;
    }

    public CreateCommunityParam setFile(Object value) {
        put("file", value);
        return this;
    }

    /**
     * Writes the wire key uid, not user_id.
     */
    public CreateCommunityParam setUserId(Object value) {
        put("uid", value);
        return this;
    }
}
