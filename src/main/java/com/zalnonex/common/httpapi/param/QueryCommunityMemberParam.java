package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The members of a community, of a role type. */
public class QueryCommunityMemberParam extends HashMap<String, Object> {
    public QueryCommunityMemberParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public QueryCommunityMemberParam setType(Object value) {
        put("type", value);
        return this;
    }
}
