package com.zalnonex.common.model;

import java.io.Serializable;

/** A web login asked for by a scanned code: the code (code2d) the backend knows the page by. */
public class H5AuthLoginModel implements Serializable {
    public String code;
}
