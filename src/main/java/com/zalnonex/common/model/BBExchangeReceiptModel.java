/*
 * Gson model of a receipt message: a msgType string and a MsgData block with the two user ids, the
 * order number, currencies, amounts and remark. parseJson reads it from JSON, and the two-argument
 * constructor builds one from an exchange record.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zalnonex.common.model.db.BBExchangeModel;

import java.io.Serializable;

public class BBExchangeReceiptModel implements Serializable {

    //msgType=6类型数据
    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public MsgData msgData;

    /**
     * Creates a new Gson on each call; null input gives null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static BBExchangeReceiptModel parseJson(String json) {
        return new Gson().fromJson(json, BBExchangeReceiptModel.class);
    }

    public static class MsgData implements Serializable {

        @SerializedName("sendUserId")
        public String sendUserId;

        @SerializedName("receiveUserId")
        public String receiveUserId;

        @SerializedName("orderNo")
        public String orderNo;

        @SerializedName("orgCurrency")
        public String orgCurrency;

        @SerializedName("targetCurrency")
        public String targetCurrency;

        @SerializedName("orgAmount")
        public String orgAmount;

        @SerializedName("targetAmount")
        public String targetAmount;

        @SerializedName("exchangeRemark")
        public String exchangeRemark;

    }

    /**
     * Leaves msgType and msgData null.
     */
    public BBExchangeReceiptModel() {
    }

    /**
     * Fixes msgType to 6 and copies the order, currency, amount and remark fields. The sender
     * comes from the record's fromUserId, while the receiver is the argument. A null
     * bbExchangeModel throws NullPointerException.
     */
    public BBExchangeReceiptModel(String receiveUserId, BBExchangeModel bbExchangeModel) {
        this.msgType = "6";
        this.msgData = new MsgData();
        this.msgData.sendUserId = bbExchangeModel.fromUserId;
        this.msgData.receiveUserId = receiveUserId;
        this.msgData.orderNo = bbExchangeModel.orderNo;

        this.msgData.orgCurrency = bbExchangeModel.orgCurrency;
        this.msgData.targetCurrency = bbExchangeModel.targetCurrency;
        this.msgData.orgAmount = bbExchangeModel.orgAmount;
        this.msgData.targetAmount = bbExchangeModel.targetAmount;
        this.msgData.exchangeRemark = bbExchangeModel.exchangeRemark;
    }
}
