package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Handing a community over to one of its members. */
public class TransferCommunityParam extends HashMap<String, Object> {

    public TransferCommunityParam setOwnerUid(Object value) {
        put("uid", value);
        return this;
    }

    public TransferCommunityParam setCommunityId(Object value) {
        put("cid", value);
        return this;
    }

    public TransferCommunityParam setNewOwnerUid(Object value) {
        put("new_owner", value);
        return this;
    }
}
