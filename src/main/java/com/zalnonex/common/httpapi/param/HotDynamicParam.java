package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The popular moments of all communities. */
public class HotDynamicParam extends HashMap<String, Object> {

    public HotDynamicParam uid(Object value) {
        put("uid", value);
        return this;
    }
}
