/*
 * Maps a shared-news message from JSON through Gson into public fields. msgData holds the title,
 * summary, picture, page data and app details, and msgType carries the type string.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebProgramShareNewsPartViewModel implements Serializable {

    @SerializedName("msgData")
    public WebProgramShareNewsPartViewDataModel msgData;

    @SerializedName("msgType")
    public String msgType;

    public static class WebProgramShareNewsPartViewDataModel implements Serializable {

        @SerializedName("title")
        public String title;
        @SerializedName("summary")
        public String summary;
        @SerializedName("picture")
        public String picture;
        @SerializedName("pageData")
        public String pageData;
        @SerializedName("appId")
        public String appId;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appLogo")
        public String appLogo;
    }

    /**
     * Returns null for null or empty input; keys missing from the JSON leave their fields null.
     */
    public static WebProgramShareNewsPartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramShareNewsPartViewModel.class);
    }
}
