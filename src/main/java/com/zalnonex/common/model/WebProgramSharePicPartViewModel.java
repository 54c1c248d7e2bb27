/*
 * Maps a shared-picture message from JSON through Gson: msgType plus app details, the picture, a
 * summary, page data and sender details.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebProgramSharePicPartViewModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;
    @SerializedName("msgData")
    public WebProgramSharePicDataModel msgData;
    /**
     * Every value here is a string, orginalTime included, so any time or id handling is left to
     * the caller.
     */
    public static class WebProgramSharePicDataModel implements Serializable {
        @SerializedName("appId")
        public String appId;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appLogo")
        public String appLogo;
        @SerializedName("picture")
        public String picture;
        @SerializedName("summary")
        public String summary;
        @SerializedName("pageData")
        public String pageData;
        @SerializedName("fromUserName")
        public String fromUserName;
        @SerializedName("fromUserRAssetId")
        public String fromUserRAssetId;
        @SerializedName("fromUserId")
        public String fromUserId;
        @SerializedName("orginalTime")
        public String orginalTime;

    }

    /**
     * Creates a new Gson on each call. Null or empty input yields null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static WebProgramSharePicPartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramSharePicPartViewModel.class);
    }
}
