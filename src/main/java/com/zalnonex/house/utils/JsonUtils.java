/*
 * A single shared helper that puts a key and value into a JSONObject only when the object, key and
 * value are all non-null, and prints any JSONException instead of throwing it.
 */
package com.zalnonex.house.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static final JsonUtils instance = new JsonUtils();

    private JsonUtils() {}

    public final void putJsonSafely(JSONObject jo, String key, Object value) {
        if (key != null && value != null && jo != null) {
            try {
                jo.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
