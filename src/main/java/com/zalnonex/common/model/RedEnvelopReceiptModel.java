package com.zalnonex.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The receipt message (msgType "4") that tells a red envelope's sender that the receiver took it:
 * the sender, the receiver and the envelope's message.
 */
public class RedEnvelopReceiptModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public MsgData msgData;

    public static class MsgData implements Serializable {

        @SerializedName("sendUserId")
        public String sendUserId;

        @SerializedName("receiveUserId")
        public String receiveUserId;

        @SerializedName("messageId")
        public String messageId;
    }

    public RedEnvelopReceiptModel(String sendUserId, String receiveUserId, String messageId) {
        this.msgType = "4";
        this.msgData = new MsgData();
        this.msgData.sendUserId = sendUserId;
        this.msgData.receiveUserId = receiveUserId;
        this.msgData.messageId = messageId;
    }
}
