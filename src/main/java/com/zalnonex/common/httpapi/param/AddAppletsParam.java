package com.zalnonex.common.httpapi.param;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/** The applets added to or removed from a conversation: {@code app_ids} = the ids, comma separated. */
public class AddAppletsParam extends HashMap<String, Object> {

    public AddAppletsParam setAppIds(List<String> appIds) {
        put("app_ids", TextUtils.join(",", appIds));
        return this;
    }
}
