/*
 * Maps a safety bind notification whose msgData holds the JSON key uid, read into userId, and a
 * handle string.
 */
package com.zalnonex.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationSafetyBindModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public MessageData msgData;

    public static class MessageData implements Serializable {
        @SerializedName("uid")
        public String userId;

        @SerializedName("handle")
        public String handle;


    }

    /**
     * Returns null for null or empty input and for malformed JSON. In the malformed case the
     * JsonSyntaxException is printed rather than thrown, so callers only need a null check.
     */
    public static NotificationSafetyBindModel parseJson(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, NotificationSafetyBindModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
