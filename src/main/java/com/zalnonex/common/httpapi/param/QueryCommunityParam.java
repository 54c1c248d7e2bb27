/*
 * Builds the request map for a keyword search of communities; chained setters store keyword,
 * last_id and load_type as given, and a later call for the same key replaces the earlier value.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Communities by name: keyword, after last_id, load_type "1" for more. */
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
