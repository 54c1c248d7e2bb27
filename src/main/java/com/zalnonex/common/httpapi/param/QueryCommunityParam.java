package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Communities found by name, a page after last_id when load_type is "1". */
public class QueryCommunityParam extends HashMap<String, Object> {

    public QueryCommunityParam setKeyword(Object value) {
        put("keyword", value);
        return this;
    }

    public QueryCommunityParam setLastId(Object value) {
        put("last_id", value);
        return this;
    }

    public QueryCommunityParam setLoadType(Object value) {
        put("load_type", value);
        return this;
    }
}
