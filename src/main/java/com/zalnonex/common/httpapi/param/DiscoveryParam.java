package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** One page of the applets that can be discovered: {@code page} counts from 0. */
public class DiscoveryParam extends HashMap<String, Object> {

    public DiscoveryParam setPage(int page) {
        put("page", page);
        return this;
    }
}
