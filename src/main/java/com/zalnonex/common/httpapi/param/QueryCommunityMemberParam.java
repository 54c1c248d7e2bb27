package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The members of a community. */
public class QueryCommunityMemberParam extends HashMap<String, Object> {

    public QueryCommunityMemberParam setCommunityId(Object value) {
        put("cid", value);
        return this;
    }

    public QueryCommunityMemberParam setType(Object value) {
        put("type", value);
        return this;
    }
}
