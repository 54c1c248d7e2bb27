package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A member's community photos. */
public class CommunityPhotosParam extends HashMap<String, Object> {

    public CommunityPhotosParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public CommunityPhotosParam setMainUid(Object value) {
        put("main_uid", value);
        return this;
    }
}
