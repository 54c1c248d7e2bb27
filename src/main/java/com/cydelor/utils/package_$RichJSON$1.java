/*
 * Adds a setter for the "type" field of JSON objects.
 */
package com.cydelor.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Extension methods on JSON objects. */
public final class package_$RichJSON$1 {
    public static final package_$RichJSON$1 MODULE$ = new package_$RichJSON$1();

    private package_$RichJSON$1() {
    }

    /** Sets the object's "type" field. */
    public JSONObject setType$extension(JSONObject json, String type) {
        try {
            // put returns the same object, so calls can be chained. The checked JSONException is
            // rethrown unchecked as IllegalStateException.
            return json.put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
