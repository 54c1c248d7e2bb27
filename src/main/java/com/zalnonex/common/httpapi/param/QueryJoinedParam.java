/*
 * Builds the request map for searching the user's own communities; chained setters store keyword,
 * paging and rank untouched, and each call replaces any earlier value for its key.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The user's communities by name: keyword, paging "1" for more after rank. */
public class QueryJoinedParam extends HashMap<String, Object> {
    /**
     * Writes the wire key uid, not user_id.
     */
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

    public QueryJoinedParam setRank(Object value) {
        put("rank", value);
        return this;
    }
}
