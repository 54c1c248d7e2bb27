/*
 * Maps a shared-audio message from JSON through Gson: msgType plus a msgData object holding the
 * summary, page data, app details and sender details. Only the nested data class implements
 * Serializable; the outer wrapper does not.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebProgramShareAudioPartViewModel {
    @SerializedName("msgType")
    public String msgType;
    @SerializedName("msgData")
    public WebProgramShareAudioPartViewDataModel msgData;
    public static class WebProgramShareAudioPartViewDataModel implements Serializable {

        @SerializedName("summary")
        public String summary;
        @SerializedName("pageData")
        public String pageData;
        @SerializedName("appId")
        public String appId;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appLogo")
        public String appLogo;
        @SerializedName("fromUserName")
        public String fromUserName;
        @SerializedName("fromUserRAssetId")
        public String fromUserRAssetId;
        @SerializedName("fromUserId")
        public String fromUserId;
        /**
         * The key spelling orginalTime must match the incoming JSON exactly. The value is kept as
         * a string and not parsed as a time.
         */
        @SerializedName("orginalTime")
        public String orginalTime;

    }

    /**
     * Returns null for null or empty input; keys missing from the JSON leave their fields null.
     */
    public static WebProgramShareAudioPartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramShareAudioPartViewModel.class);
    }
}
