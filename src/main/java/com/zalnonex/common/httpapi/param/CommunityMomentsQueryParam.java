/*
 * Builds the request map for a post's comments from uid and mid; each setter returns this so calls
 * chain, and a key never set is simply absent from the map.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The comments of a community post. */
public class CommunityMomentsQueryParam extends HashMap<String, Object> {
    public CommunityMomentsQueryParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public CommunityMomentsQueryParam setMid(Object value) {
        put("mid", value);
        return this;
    }
}
