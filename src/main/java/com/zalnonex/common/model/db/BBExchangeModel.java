/*
 * Stores an exchange message as a row in an ORMLite table, built from a chat message's JSON
 * content. newInstance calls parseJson, which uses Gson to read the content into
 * BBExchangeMsgJsonModel and returns its msgData. It then fills the local fields from the message
 * metadata: conversation id, send time, current user, message id and sender. The status flags and
 * title are not set there, so a fresh instance starts with false and null values.
 */
package com.zalnonex.common.model.db;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalnonex.common.model.BBExchangeMsgJsonModel;
import com.cydelor.model.MessageData;
import com.cydelor.model.RConvId;

import java.io.Serializable;

@DatabaseTable(tableName = "BBExchangeModel")
public class BBExchangeModel implements Serializable {
    /**
     * ORMLite assigns this id on insert, so it stays 0 until the row has been created.
     */
    @DatabaseField(generatedId = true, columnName = "id_")
    public int id_;

    /**
     * Gson reads each JSON key into the field and column of the same name.
     */
    @SerializedName("exchangeRemark")
    @DatabaseField(columnName = "exchangeRemark")
    public String exchangeRemark;

    @SerializedName("orgAmount")
    @DatabaseField(columnName = "orgAmount")
    public String orgAmount;

    @SerializedName("orgCurrency")
    @DatabaseField(columnName = "orgCurrency")
    public String orgCurrency;

    @SerializedName("targetCurrency")
    @DatabaseField(columnName = "targetCurrency")
    public String targetCurrency;

    @SerializedName("targetAmount")
    @DatabaseField(columnName = "targetAmount")
    public String targetAmount;

    @SerializedName("orderNo")
    @DatabaseField(columnName = "orderNo")
    public String orderNo;

    /**
     * Filled by newInstance from the conversation id, not from the message JSON.
     */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "conversation")
    public String conversation;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "hasBeenConverted")
    public boolean hasBeenConverted;


    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "status")
    public String status;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "title")
    public String title;

    /**
     * 是否有过自己发送过交易的情况
     */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "hasBeenExchangedBySelf")
    public boolean hasBeenExchangedBySelf;


    /**
     * 创建者用户ID
     */
    @DatabaseField(columnName = "fromUserId")
    public String fromUserId;

    /**
     * 当前用户ID
     */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "currentUserId")
    public String currentUserId;

    //发送此消息的时间
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "sendTime")
    public String sendTime;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "isOverdue")
    public boolean isOverdue;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "messageId")
    public String messageId;

    /**
     * No column name is given, so ORMLite uses the field name. Gson also maps it by field name,
     * because there is no SerializedName.
     */
    @DatabaseField()
    public boolean waitingForConfirmation;

    /**
     * The content must parse to a non-null msgData, or the first assignment below throws
     * NullPointerException. fromUserId is overwritten with the message's sender even if the JSON
     * carried one. sendTime keeps the toString form of the message time.
     */
    public static BBExchangeModel newInstance(MessageData mData,RConvId convId,String currentUserId){
        BBExchangeModel bbExchangeModel = BBExchangeModel.parseJson(mData.contentString());
        bbExchangeModel.conversation = convId.str();
        bbExchangeModel.sendTime = mData.time().toString();
        bbExchangeModel.currentUserId = currentUserId;
        bbExchangeModel.messageId = mData.id().str();
        bbExchangeModel.fromUserId = mData.userId().str();
        return bbExchangeModel;
    }

    /**
     * Gson returns null for null or empty input, which makes the msgData access throw
     * NullPointerException. A JSON object without msgData returns null instead.
     */
    public static final BBExchangeModel parseJson(String contentString) {

        BBExchangeMsgJsonModel jsonModel = new Gson().fromJson(contentString, BBExchangeMsgJsonModel.class);
        return jsonModel.msgData;
    }
}
