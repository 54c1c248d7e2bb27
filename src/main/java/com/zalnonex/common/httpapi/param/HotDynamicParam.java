package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The hot posts of the communities. */
public class HotDynamicParam extends HashMap<String, Object> {
    public HotDynamicParam setUid(Object value) {
        put("uid", value);
        return this;
    }
}
