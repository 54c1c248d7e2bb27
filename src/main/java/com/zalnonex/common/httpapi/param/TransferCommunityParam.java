/*
 * Builds the request map for handing a community over: owner_uid names the current owner and
 * new_owner_uid the one receiving it, each set by a chained setter.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Handing a community to another owner. */
public class TransferCommunityParam extends HashMap<String, Object> {
    public TransferCommunityParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public TransferCommunityParam setOwnerUid(Object value) {
        put("owner_uid", value);
        return this;
    }

    public TransferCommunityParam setNewOwnerUid(Object value) {
        put("new_owner_uid", value);
        return this;
    }
}
