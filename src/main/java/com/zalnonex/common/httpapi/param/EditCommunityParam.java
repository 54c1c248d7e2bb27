package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A community's new intro and, when picked, its new icon file. */
public class EditCommunityParam extends HashMap<String, Object> {

    public EditCommunityParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public EditCommunityParam setCommunityId(Object value) {
        put("cid", value);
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
}
