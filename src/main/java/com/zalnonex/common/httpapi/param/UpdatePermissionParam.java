package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Changing one of a community's settings (type names which, value the new value). */
public class UpdatePermissionParam extends HashMap<String, Object> {

    public UpdatePermissionParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public UpdatePermissionParam setCommunityId(Object value) {
        put("cid", value);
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
