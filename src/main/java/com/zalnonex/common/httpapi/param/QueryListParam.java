package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** One page of the joined communities, in list order (top, then rank), after the given top and rank when load_more is "1". */
public class QueryListParam extends HashMap<String, Object> {

    public QueryListParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public QueryListParam setTop(Object value) {
        put("top", value);
        return this;
    }

    public QueryListParam setRank(Object value) {
        put("rank", value);
        return this;
    }

    public QueryListParam setLoadMore(Object value) {
        put("load_more", value);
        return this;
    }
}
