package com.zalnonex.common.model.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalnonex.common.model.AmapLocationInfo;
import com.cydelor.model.RConvId;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A red envelope as sent in a conversation and kept in conversationPlus.db: what the message JSON
 * carries (id, coin, amount, count, kind, title, location and picture) plus the local state of
 * this device's user (picked up, all taken, expired).
 */
@DatabaseTable(tableName = "RedBagJsonModel")
public class RedBagJsonModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id_")
    public int id_;

    @SerializedName("redBagId")
    @DatabaseField(columnName = "redBagId")
    public String redBagId;

    @SerializedName("walletId")
    @DatabaseField(columnName = "walletId")
    public String walletId;

    @SerializedName("moneyType")
    @DatabaseField(columnName = "moneyType")
    public String moneyType;

    @SerializedName("iconUrl")
    @DatabaseField(columnName = "iconUrl")
    public String iconUrl;

    @SerializedName("amount")
    @DatabaseField(columnName = "amount")
    public String amount;

    @SerializedName("members")
    @DatabaseField(columnName = "members")
    public String members;

    /** "0" lucky (random amounts), "1" fixed amount. */
    @SerializedName("type")
    @DatabaseField(columnName = "type")
    public String type;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    public String title;

    /** "0" plain, "1" location, "2" picture, "3" location and picture. */
    @SerializedName("redPacketType")
    @DatabaseField(columnName = "redPacketType")
    public String redPacketType;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "locationMessageDataJson")
    public String locationMessageDataJson;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "imageMessageDataJson")
    public String imageMessageDataJson;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "conversation")
    public String conversation;

    /** 创建者用户ID */
    @DatabaseField(columnName = "fromUserId")
    public String fromUserId;

    /** 当前用户ID */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "currentUserId")
    public String currentUserId;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "sendTime")
    public String sendTime;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "messageId")
    public String messageId;

    /** 自己已领取 */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "hasBeenPickedUpBySelf")
    public boolean hasBeenPickedUpBySelf;

    /** 已被领完 */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "hasBeenBroughtOut")
    public boolean hasBeenBroughtOut;

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "isOverdue")
    public boolean isOverdue;

    /** The message JSON this record was sent or received as. */
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(columnName = "json")
    public String json;

    @DatabaseField()
    public boolean waitingForConfirmation;

    /**
     * The given envelope with its conversation and this device's state set; the conversation may
     * be null for envelopes outside a conversation.
     */
    public static RedBagJsonModel newInstance(RedBagJsonModel model, RConvId convId, String currentUserId, String sendTime,
                                              String fromUserId, String messageId, boolean hasBeenPickedUpBySelf,
                                              boolean hasBeenBroughtOut, boolean isOverdue, String json) {
        model.conversation = convId == null ? null : convId.str();
        model.currentUserId = currentUserId;
        model.sendTime = sendTime;
        model.fromUserId = fromUserId;
        model.messageId = messageId;
        model.hasBeenPickedUpBySelf = hasBeenPickedUpBySelf;
        model.hasBeenBroughtOut = hasBeenBroughtOut;
        model.isOverdue = isOverdue;
        model.json = json;
        return model;
    }

    /**
     * The location part of a location envelope. The server and the receiving side read the point
     * as southCoordinate (latitude) and westCoordinate (longitude).
     */
    public static JSONObject createLocationDataJson(AmapLocationInfo info) throws JSONException {
        JSONObject obj = new JSONObject();
        if (info == null) {
            return obj;
        }
        obj.put("southCoordinate", String.valueOf(info.getLatitude()));
        obj.put("westCoordinate", String.valueOf(info.getLongitude()));
        obj.put("title", info.getTitle() == null ? "" : info.getTitle());
        obj.put("address", info.getSnippet() == null ? "" : info.getSnippet());
        obj.put("city", info.getCity() == null ? "" : info.getCity());
        return obj;
    }

    public static String createLocationDataJsonStr(AmapLocationInfo info) {
        try {
            return createLocationDataJson(info).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The picture part of a picture envelope. */
    public static JSONObject createImageDataJson(String picUrl, String picId, int width, int height) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("pic_url", picUrl == null ? "" : picUrl);
        obj.put("pic_id", picId == null ? "" : picId);
        obj.put("width", width);
        obj.put("height", height);
        return obj;
    }

    public static String createImageDataJsonStr(String picUrl, String picId, int width, int height) {
        try {
            return createImageDataJson(picUrl, picId, width, height).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
