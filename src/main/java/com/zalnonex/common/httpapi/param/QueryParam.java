/*
 * Builds the request map for one community's details from community_id and token, each set by a
 * chained setter that overwrites its key.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** One community's details. */
public class QueryParam extends HashMap<String, Object> {
    public QueryParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public QueryParam setToken(Object value) {
        put("token", value);
        return this;
    }
}
