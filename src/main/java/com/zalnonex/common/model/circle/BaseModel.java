package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * A reply that carries no data beyond success.
 */
public class BaseModel implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
