/*
 * Maps a safety notification whose msgData block carries time, name and model strings.
 */
package com.zalnonex.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationSafetyModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public SafetyMsgDataModel msgData;

    public static class SafetyMsgDataModel implements Serializable {
        @SerializedName("time")
        public String time;

        @SerializedName("name")
        public String name;

        @SerializedName("model")
        public String model;
    }

    /**
     * Null or empty input returns null up front. Malformed JSON is not caught here, however, so a
     * JsonSyntaxException reaches the caller, unlike the bind and confirm parsers that return null
     * instead.
     */
    public static NotificationSafetyModel parseJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonString, NotificationSafetyModel.class);
    }
}
