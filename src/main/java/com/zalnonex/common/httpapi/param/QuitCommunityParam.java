/*
 * Builds the request map for leaving a community; setUserId writes uid, while setCommunityId and
 * setToken write their snake_case keys, each returning this.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Leaving a community. */
public class QuitCommunityParam extends HashMap<String, Object> {
    public QuitCommunityParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public QuitCommunityParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public QuitCommunityParam setToken(Object value) {
        put("token", value);
        return this;
    }
}
