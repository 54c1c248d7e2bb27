package com.zalnonex.common.model;

import java.io.Serializable;

/**
 * The backend's answer as a whole: {@code {"code": 200, "msg": ..., "status": ..., "data": ...}}
 * (an applet's answer also carries its update_url and update_mode).
 */
public class HttpResponseBaseModel implements Serializable {
    private int code;
    private int status;
    public String update_url;
    public String update_mode;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
