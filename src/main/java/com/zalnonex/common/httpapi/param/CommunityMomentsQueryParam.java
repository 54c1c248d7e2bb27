package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The comments and likes of a community moment. */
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
