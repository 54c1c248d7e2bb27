package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A member's setting of a community: pinned to the top or not. */
public class SettingCommunityTopParam extends HashMap<String, Object> {
    public SettingCommunityTopParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public SettingCommunityTopParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    public SettingCommunityTopParam enableTop() {
        put("top", 1);
        return this;
    }

    public SettingCommunityTopParam disableTop() {
        put("top", 0);
        return this;
    }
}
