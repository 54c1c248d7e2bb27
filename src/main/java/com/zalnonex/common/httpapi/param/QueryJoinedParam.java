package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The joined communities whose name holds the keyword. */
public class QueryJoinedParam extends HashMap<String, Object> {

    public QueryJoinedParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public QueryJoinedParam setKeyword(Object value) {
        put("keyword", value);
        return this;
    }

    public QueryJoinedParam setPaging(Object value) {
        put("paging", value);
        return this;
    }
}
