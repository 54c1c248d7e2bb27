package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** The video moments of a community around a moment (op: the direction). */
public class VideoParam extends HashMap<String, Object> {

    public VideoParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public VideoParam setMid(Object value) {
        put("mid", value);
        return this;
    }

    public VideoParam setOp(Object value) {
        put("op", value);
        return this;
    }
}
