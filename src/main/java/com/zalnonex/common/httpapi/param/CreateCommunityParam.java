package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A new community: name, intro, the creator and the icon file. */
public class CreateCommunityParam extends HashMap<String, Object> {

    public CreateCommunityParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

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
}
