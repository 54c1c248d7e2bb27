/*
 * Builds the request map for joining a community: each setter stores one key (uid, community_id,
 * join_type) and returns the same map, so calls chain, and a repeated call overwrites its key.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Joining a community. */
public class AddCommunityParam extends HashMap<String, Object> {
    public AddCommunityParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public AddCommunityParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public AddCommunityParam setJoinType(Object value) {
        put("join_type", value);
        return this;
    }
}
