/*
 * Maps a shared-commodity message from JSON through Gson: msgType plus msgData, which holds a
 * title, a picture, page data, app details and a list of key/value info rows.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WebProgramShareCommodityPartViewModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public WebProgramShareCommodityPartViewDataModel msgData;

    public static class WebProgramShareCommodityPartViewDataModel implements Serializable{
        @SerializedName("title")
        public String title;
        /**
         * Gson fills this from a JSON array of objects that have key and value. If the info key is
         * absent the list stays null, so check it before iterating.
         */
        @SerializedName("info")
        public List<WebProgramShareCommodityPartViewDataInfoModel> info;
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
     * One label/value row, with both parts kept as strings.
     */
    public static class WebProgramShareCommodityPartViewDataInfoModel implements Serializable{

        @SerializedName("key")
        public String key;

        @SerializedName("value")
        public String value;

    }

    /**
     * Builds a new Gson on each call. Null or empty input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static WebProgramShareCommodityPartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramShareCommodityPartViewModel.class);
    }
}
