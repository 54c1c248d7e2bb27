/*
 * Builds the request map that changes one community setting: type picks the setting and value
 * carries its new content, alongside uid (from setUserId) and community_id; setters chain.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A community setting (type) and its new value. */
public class UpdatePermissionParam extends HashMap<String, Object> {
    public UpdatePermissionParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public UpdatePermissionParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public UpdatePermissionParam setType(Object value) {
        put("type", value);
        return this;
    }

    public UpdatePermissionParam setValue(Object value) {
        put("value", value);
        return this;
    }
}
