/*
 * Maps a trade message from JSON through Gson: msgType plus the price and sale currencies and
 * amounts, program name, URLs, id, load mode, info and update URL. Its data fields match those of
 * the nested class in WebProgramApiPartViewModel, but the two are separate types and can't be
 * assigned to each other.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebProgramTradePartViewModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public WebProgramTradePartViewDataModel msgData;

    /**
     * Null or empty input returns null; malformed JSON throws JsonSyntaxException.
     */
    public static WebProgramTradePartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramTradePartViewModel.class);
    }

    public static class WebProgramTradePartViewDataModel implements Serializable {

        @SerializedName("priceCurrency")
        public String priceCurrency;

        @SerializedName("priceNumber")
        public String priceNumber;

        @SerializedName("saleCurrency")
        public String saleCurrency;

        @SerializedName("saleNumber")
        public String saleNumber;

        @SerializedName("programName")
        public String programName;

        @SerializedName("programUrl")
        public String programUrl;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("programId")
        public String programId;

        /**
         * If the key is absent this stays 0, the static-load case. A non-numeric value makes Gson
         * throw instead of parsing.
         */
        @SerializedName("programLoadMode")
        public int programLoadMode;//0=静态加载，1=富文本加载

        @SerializedName("programInfo")
        public String programInfo;

        @SerializedName("programUpdateUrl")
        public String programUpdateUrl;

    }
}
