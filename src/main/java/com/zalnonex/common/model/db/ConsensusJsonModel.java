/*
 * Stores a payment-consensus message as a row in an ORMLite table, built from a chat message's
 * JSON content. newInstance calls parseJson, which uses Gson to read the content into
 * ConsensusMsgJsonModel and returns its msgData. It then sets the conversation id, send time,
 * current user and message id from the message metadata. The converted, rejected and canceled
 * flags are never set on creation, so a new row starts with all three false.
 */
package com.zalnonex.common.model.db;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalnonex.common.model.ConsensusMsgJsonModel;
import com.cydelor.model.MessageData;
import com.cydelor.model.RConvId;

import java.io.Serializable;

@DatabaseTable(tableName = "ConsensusJsonModel")
public class ConsensusJsonModel implements Serializable {
    /**
     * ORMLite generates this id on insert, so it is 0 before the row exists.
     */
    @DatabaseField(generatedId = true,columnName = "id_")
    public int id_;

    @SerializedName("orderNo")
    @DatabaseField(columnName = "orderNo")
    public String orderNo;

    @SerializedName("moneyType")
    @DatabaseField(columnName = "moneyType")
    public String moneyType;

    @SerializedName("payAmount")
    @DatabaseField(columnName = "payAmount")
    public String payAmount;

    @SerializedName("totalAmount")
    @DatabaseField(columnName = "totalAmount")
    public String totalAmount;

    @SerializedName("paidAmount")
    @DatabaseField(columnName = "paidAmount")
    public String paidAmount;

    /**
     * The JSON keys and column names keep the underscore form, so merchant_id, merchant_uuid and
     * trade_no must match the server's JSON exactly.
     */
    @SerializedName("merchant_id")
    @DatabaseField(columnName = "merchant_id")
    public String merchant_id;

    @SerializedName("merchant_uuid")
    @DatabaseField(columnName = "merchant_uuid")
    public String merchant_uuid;

    @SerializedName("trade_no")
    @DatabaseField(columnName = "trade_no")
    public String trade_no;

    /**
     * Set by newInstance from the conversation id; it is not read from the message JSON.
     */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "conversation")
    public String conversation;

    /**
     * These three booleans default to false. Nothing in this class changes them after creation.
     */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "hasBeenConverted")
    public boolean hasBeenConverted;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "hasBeenRejected")
    public boolean hasBeenRejected;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "hasBeenCanceled")
    public boolean hasBeenCanceled;

    //发送此消息的时间
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "sendTime")
    public String sendTime;


    /**
     * 当前用户ID
     */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "currentUserId")
    public String currentUserId;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "messageId")
    public String messageId;


    /**
     * Same steps as BBExchangeModel.newInstance but without a sender id. It throws
     * NullPointerException if the content yields no msgData.
     */
    public static ConsensusJsonModel newInstance(MessageData mData,RConvId convId,String currentUserId){
        ConsensusJsonModel consensusModel = ConsensusJsonModel.parseJson(mData.contentString());
        consensusModel.conversation = convId.str();
        consensusModel.sendTime = mData.time().toString();
        consensusModel.currentUserId = currentUserId;
        consensusModel.messageId = mData.id().str();
        return consensusModel;
    }

    /**
     * Null or empty content makes Gson return null, and the msgData access then throws
     * NullPointerException. A JSON object without msgData returns null.
     */
    public static final ConsensusJsonModel parseJson(String contentString) {

        ConsensusMsgJsonModel jsonModel = new Gson().fromJson(contentString, ConsensusMsgJsonModel.class);
        return jsonModel.msgData;
    }
}
