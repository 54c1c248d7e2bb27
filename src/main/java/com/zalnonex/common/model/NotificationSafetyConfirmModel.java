/*
 * Maps a safety confirmation notification whose msgData carries a uid read into userId, a handle,
 * a job_id read into jobId, and an integer status.
 */
package com.zalnonex.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationSafetyConfirmModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public MessageData msgData;

    public static class MessageData implements Serializable {
        @SerializedName("uid")
        public String userId;

        @SerializedName("handle")
        public String handle;

        @SerializedName("job_id")
        public String jobId;

        /**
         * Stays 0 when the status key is absent, since a primitive int field has no null state.
         */
        @SerializedName("status")
        public int status;

    }

    /**
     * Gives null for null or empty input and for malformed JSON. The JsonSyntaxException is only
     * printed, so callers cannot tell a bad payload from an empty one.
     */
    public static NotificationSafetyConfirmModel parseJson(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, NotificationSafetyConfirmModel.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
