/*
 * Builds the multipart request map for editing a community; chained setters write community_id,
 * intro, file and uid (from setUserId), each overwriting any earlier value for its key.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A community's new introduction and logo file (sent as multipart). */
public class EditCommunityParam extends HashMap<String, Object> {
    public EditCommunityParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public EditCommunityParam setIntro(Object value) {
        put("intro", value);
        return this;
    }

    public EditCommunityParam setFile(Object value) {
        put("file", value);
        return this;
    }

    public EditCommunityParam setUserId(Object value) {
        put("uid", value);
        return this;
    }
}
