/*
 * Holds the five fixed fields of a user's payment QR code and renders them as a JSON object with
 * snake_case keys. The fields are final and have no setters, so an instance returns the same keys
 * and values on every call.
 */
package com.zalnonex.common.model;

import org.json.JSONException;
import org.json.JSONObject;

/** What a user's payment QR code says when no extid is known: the type ("1" a user) and the user. */
public class QrCodeContentModel {
    private final String type;
    private final String userId;
    private final String userIcon;
    private final String userName;
    private final String displayName;

    public QrCodeContentModel(String type, String userId, String userIcon, String userName, String displayName) {
        this.type = type;
        this.userId = userId;
        this.userIcon = userIcon;
        this.userName = userName;
        this.displayName = displayName;
    }

    /**
     * Builds a new JSONObject on each call, so callers may change the result without affecting
     * later calls; a null field leaves its key out, because org.json's put removes the key when
     * the value is null.
     */
    public JSONObject createJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", type);
            o.put("user_id", userId);
            o.put("user_icon", userIcon);
            o.put("user_name", userName);
            o.put("display_name", displayName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
