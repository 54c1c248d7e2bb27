package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** One page of a community's moments: after last_mid when page_flag is "1", else the newest. */
public class DynamicListParam extends HashMap<String, Object> {

    public DynamicListParam uid(Object value) {
        put("uid", value);
        return this;
    }

    public DynamicListParam cid(Object value) {
        put("cid", value);
        return this;
    }

    public DynamicListParam setLastMid(Object value) {
        put("last_mid", value);
        return this;
    }

    public DynamicListParam setPageFlag(Object value) {
        put("page_flag", value);
        return this;
    }
}
