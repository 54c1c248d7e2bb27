/*
 * Builds the request map for one page of a community's posts; each setter stores one key as given
 * and returns this, so calls chain.
 */
package com.zalnonex.common.httpapi.param;

import java.util.HashMap;

/** A page of a community's posts: after last_mid, page_flag "1" for older ones. */
public class DynamicListParam extends HashMap<String, Object> {
    public DynamicListParam setUid(Object value) {
        put("uid", value);
        return this;
    }

    public DynamicListParam setCommunityId(Object value) {
        put("community_id", value);
        return this;
    }

    /**
     * last_mid is the post the page continues from; it and page_flag pass through untouched, so
     * their types are the caller's choice.
     */
    public DynamicListParam setLastMid(Object value) {
        put("last_mid", value);
        return this;
    }

    public DynamicListParam setPageFlag(Object value) {
        put("page_flag", value);
        return this;
    }
}
