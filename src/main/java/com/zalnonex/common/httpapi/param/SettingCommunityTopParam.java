package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** Pinning a joined community to the top of the list, or unpinning it. */
public class SettingCommunityTopParam extends HashMap<String, Object> {

    public SettingCommunityTopParam setUserId(Object value) {
        put("uid", value);
        return this;
    }

    public SettingCommunityTopParam setCommunityId(Object value) {
        put("cid", value);
        return this;
    }

    /** Pins the community (top 1). */
    public SettingCommunityTopParam enableTop() {
        put("top", 1);
        return this;
    }

    /** Unpins the community (top 0). */
    public SettingCommunityTopParam disableTop() {
        put("top", 0);
        return this;
    }
}
