/*
 * Maps a shared-video message from JSON through Gson. Its data object has the same kinds of string
 * fields as the picture share: app details, sender details, a picture, a summary and page data.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebProgramShareVideoPartViewModel implements Serializable {


    @SerializedName("msgType")
    public String msgType;
    @SerializedName("msgData")
    public WebProgramShareVideoDataModel msgData;

    /**
     * Each key must match its SerializedName exactly, including the spelling orginalTime, or the
     * field stays null.
     */
    public static class WebProgramShareVideoDataModel implements Serializable{
        @SerializedName("appId")
        public String appId;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appLogo")
        public String appLogo;
        @SerializedName("orginalTime")
        public String orginalTime;
        @SerializedName("fromUserName")
        public String fromUserName;
        @SerializedName("fromUserRAssetId")
        public String fromUserRAssetId;
        @SerializedName("fromUserId")
        public String fromUserId;
        @SerializedName("picture")
        public String picture;
        @SerializedName("summary")
        public String summary;
        @SerializedName("pageData")
        public String pageData;
    }
    /**
     * Builds a new Gson on each call. Null or empty input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static WebProgramShareVideoPartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramShareVideoPartViewModel.class);
    }
}
