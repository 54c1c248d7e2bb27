package com.zalnonex.common.model.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cydelor.model.RConvId;

import java.io.Serializable;

/**
 * A transfer to a user, as sent in a conversation (or made by scanning) and kept in
 * conversationPlus.db: the payee, coin, amount and order number, plus where and by whom it was sent.
 */
@DatabaseTable(tableName = "TransferJsonModel")
public class TransferJsonModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id_")
    public int id_;

    /** 收款人ID */
    @SerializedName("userId")
    @DatabaseField(columnName = "userId")
    public String userId;

    @SerializedName("userName")
    @DatabaseField(columnName = "userName")
    public String userName;

    @SerializedName("moneyType")
    @DatabaseField(columnName = "moneyType")
    public String moneyType;

    @SerializedName("amount")
    @DatabaseField(columnName = "amount")
    public String amount;

    @SerializedName("orderNo")
    @DatabaseField(columnName = "orderNo")
    public String orderNo;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "conversation")
    public String conversation;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "sendTime")
    public String sendTime;

    /** 当前用户ID */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "currentUserId")
    public String currentUserId;

    /** 转账人ID */
    @DatabaseField(columnName = "fromUserId")
    public String fromUserId;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "messageId")
    public String messageId;

    /** The message JSON this record was sent or received as. */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "json")
    public String json;

    @DatabaseField()
    public boolean waitingForConfirmation;

    /** A transfer; the conversation is null for one made outside a conversation (scan to pay). */
    public static TransferJsonModel newInstance(RConvId convId, String userId, String userName, String moneyType, String amount,
                                                String orderNo, String sendTime, String currentUserId, String fromUserId,
                                                String messageId, String json) {
        TransferJsonModel model = new TransferJsonModel();
        model.conversation = convId == null ? null : convId.str();
        model.userId = userId;
        model.userName = userName;
        model.moneyType = moneyType;
        model.amount = amount;
        model.orderNo = orderNo;
        model.sendTime = sendTime;
        model.currentUserId = currentUserId;
        model.fromUserId = fromUserId;
        model.messageId = messageId;
        model.json = json;
        return model;
    }
}
