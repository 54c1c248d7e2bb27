package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** One community's details. */
public class QueryParam extends HashMap<String, Object> {

    public QueryParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public QueryParam setCommunityId(Object value) {
        put("cid", value);
        return this;
    }
}
