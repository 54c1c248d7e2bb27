package com.zalnonex.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notification pushed by the server: its type ("20001" a conversation, "20008" a user), the
 * applet, user or conversation it names, and the text handed on to the applet's web page.
 */
public class ServerNotificationModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public MsgData msgData;

    @SerializedName("infoForWeb")
    public String infoForWeb;

    public static class MsgData implements Serializable {
        @SerializedName("app_id")
        public String app_id;

        @SerializedName("user_id")
        public String user_id;

        @SerializedName("conv")
        public String conv;
    }
}
