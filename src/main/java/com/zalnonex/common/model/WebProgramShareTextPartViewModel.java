/*
 * Maps a shared-text message from JSON through Gson: msgType plus app details, the text content, a
 * picture, page data and sender details.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebProgramShareTextPartViewModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;
    @SerializedName("msgData")
    public WebProgramShareTextPartViewDataModel msgData;

    public static class WebProgramShareTextPartViewDataModel implements Serializable{
        @SerializedName("appId")
        public String appId;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appLogo")
        public String appLogo;
        /**
         * Holds the shared text. Like the other fields, it stays null if its key is missing from
         * the JSON.
         */
        @SerializedName("content")
        public String content;
        @SerializedName("picture")
        public String picture;
        @SerializedName("pageData")
        public String pageData;
        @SerializedName("orginalTime")
        public String orginalTime;
        @SerializedName("fromUserName")
        public String fromUserName;
        @SerializedName("fromUserRAssetId")
        public String fromUserRAssetId;
        @SerializedName("fromUserId")
        public String fromUserId;
    }

    /**
     * Returns null for null or empty input; Gson ignores keys in the JSON that have no matching
     * field.
     */
    public static WebProgramShareTextPartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramShareTextPartViewModel.class);
    }
}
