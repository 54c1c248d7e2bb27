/*
 * Maps a program share message from JSON through Gson: msgType plus the program's icon URL,
 * program URL, id and name.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebProgramSharePartViewModel implements Serializable {

    @SerializedName("msgData")
    public WebProgramSharePartViewDataModel msgData;

    @SerializedName("msgType")
    public String msgType;

    public static class WebProgramSharePartViewDataModel implements Serializable {
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("programUrl")
        public String programUrl;
        @SerializedName("programId")
        public String programId;
        @SerializedName("programName")
        public String programName;
    }

    /**
     * Null or empty input returns null. After parsing, the public fields can be read directly,
     * with null wherever a key was missing.
     */
    public static WebProgramSharePartViewModel parseJson(String jsonMsg) {
        return new Gson().fromJson(jsonMsg, WebProgramSharePartViewModel.class);
    }
}
