package com.zalnonex.common.router;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The query parameters that routed (house/meeting) requests carry: the common ones every request
 * sends, and a caller's parameters made fit for a query.
 */
public final class RouterParamsEncoder {
    private RouterParamsEncoder() {
    }

    /** Sent with every routed GET: the client platform and its language. */
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("platform", "android");
        params.put("lang", Locale.getDefault().getLanguage());
        return params;
    }

    /**
     * The caller's parameters for a query or a JSON body: keys as text, values as given (a list
     * stays a JSON array in a body), entries without a key or value left out (a query map cannot
     * carry them).
     */
    public static Map<String, Object> encodeParams(Map<?, ?> params) {
        Map<String, Object> encoded = new LinkedHashMap<>();
        if (params == null) {
            return encoded;
        }
        for (Map.Entry<?, ?> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                encoded.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return encoded;
    }
}
