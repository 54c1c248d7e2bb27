package com.zalnonex.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A test version of a group applet: how it updates and where its package is fetched from. */
public class GroupAppletTestModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public MsgData msgData;

    public static class MsgData implements Serializable {
        @SerializedName("update_mode")
        public int update_mode;

        @SerializedName("update_url")
        public String update_url;
    }
}
