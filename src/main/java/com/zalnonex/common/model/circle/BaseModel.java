package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** The plain answer of a community change. */
public class BaseModel implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
