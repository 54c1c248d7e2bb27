package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The user's communities by rank: load_more "1" for those after rank and top. */
public class QueryListParam extends HashMap<String, Object> {
    public QueryListParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public QueryListParam setRank(Object value) {
        put("rank", value);
        return this;
    }

    public QueryListParam setTop(Object value) {
        put("top", value);
        return this;
    }

    public QueryListParam setLoadMore(Object value) {
        put("load_more", value);
        return this;
    }
}
