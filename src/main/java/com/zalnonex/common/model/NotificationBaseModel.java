/*
 * Maps a notification JSON object into msgType plus a nested msgData block that holds asset,
 * amount, order and coin-conversion fields. parseJson builds the object with a default Gson, and
 * each subclass hides it with its own parseJson so that callers get the narrower type while Gson
 * still fills these inherited fields.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cydelor.model.UserData;

import java.io.Serializable;

public class NotificationBaseModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;//消息类型

    @SerializedName("msgData")
    public MsgDataModel msgData;

    /**
     * Null or empty input returns null, while malformed JSON throws JsonSyntaxException to the
     * caller.
     */
    public static NotificationBaseModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBaseModel.class);
    }

    /**
     * Every value is kept as a string, so amounts, counts and the cdate value come through as
     * sent, and any numeric parsing is left to callers.
     */
    public static class MsgDataModel implements Serializable{

        @SerializedName("cdate")
        public String date;

        @SerializedName("currency")
        public String currency;//资产

        @SerializedName("amount")
        public String amount;//金额

        @SerializedName("num")
        public String num;//数量

        @Expose(serialize = false,deserialize = false)
        public UserData userData;

        //交易信息
        @SerializedName("text")
        public String describe;//描述信息

        /**
         * Each key that is missing from the JSON leaves its field null, so callers should
         * null-check before use.
         */
        @SerializedName("order_no")
        public String order_no;//订单号


        @SerializedName("from_amount")
        public String from_amount;//待转换的币种数量

        @SerializedName("from_coin")
        public String from_coin;//待转换的币种

        @SerializedName("to_amount")
        public String to_amount;//转换成的币种数量

        @SerializedName("to_coin")
        public String to_coin;//转换成的币种

        @SerializedName("to_uuid")
        public String to_uuid;

        @SerializedName("obj_uuid")
        public String obj_uuid;

    }
}
