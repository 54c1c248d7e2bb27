package com.zalnonex.common.utils;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.WebProgramTradeShareModel;
import com.zalnonex.common.model.db.BBExchangeModel;
import com.zalnonex.common.model.db.ConsensusJsonModel;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.zalnonex.common.model.db.TransferJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text-JSON messages the app sends into conversations: {"msgType": code, "msgData": {...}}, the
 * form the readers parse (TransferMsgModel, ConsensusMsgJsonModel, BBExchangeMsgJsonModel, the
 * receipt models). A model's fields marked {@code @Expose(serialize = false)} are local state and
 * stay out of the message.
 * <p>
 * The message codes are all kept in {@link TextUtils2}. Taken from the code's own literals: "1" red
 * envelope, "19" location or picture red envelope, "2" transfer, "4" red envelope receipt, "5" coin
 * exchange, "6" exchange receipt, "20001"/"20008" server notifications, "20010" group invitation,
 * the 10xxx wallet notifications. Nothing in the code gives the rest, which the app both writes and
 * reads; they were picked here, distinct from the others: "3" consensus, "7" consensus action, "8"
 * consensus status, "9" mini-program trade share, "20003" blocked group report, "20004" group applet
 * notice, "20005" group applet test, "20007" voice-room notice,
 * as were SERVER_USER_ID, the two edit-message keys and operate types, and the display kinds.
 */
public final class JsonUtils2 {
    /** The sender of the notices the server (or the app in its name) puts into conversations. */
    public static final String SERVER_USER_ID = "11111111-0000-0000-0000-000000000000";
    /** The keys of an edit-message reply: what is done, and its content. */
    public static final String KEY_OPERATE_TYPE = "operateType";
    public static final String KEY_CONTENT = "content";

    private static final String KEY_MSG_TYPE = "msgType";
    private static final String KEY_MSG_DATA = "msgData";

    private static final Gson GSON = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose = f.getAnnotation(Expose.class);
            return expose != null && !expose.serialize();
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private JsonUtils2() {
    }

    /** The model as a JSON object (a message model carrying its own msgType is a whole message). */
    public static JSONObject toJsonObject(Object model) {
        try {
            return new JSONObject(GSON.toJson(model));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + model, e);
        }
    }

    /** A consensus (joint payment) message. */
    public static JSONObject toJson(ConsensusJsonModel model) {
        return message(TextUtils2.CONSENSUS, toJsonObject(model));
    }

    /** A coin exchange message. */
    public static JSONObject toJson(BBExchangeModel model) {
        return message(TextUtils2.BB_EXCHANGE, toJsonObject(model));
    }

    /** A transfer message. */
    public static JSONObject toJson(TransferJsonModel model) {
        return message(TextUtils2.TRANSFER, toJsonObject(model));
    }

    /** A plain red envelope (redPacketType "0"). */
    public static JSONObject toNormalRedBagJson(RedBagJsonModel model) {
        return message(TextUtils2.RED_BAG, toJsonObject(model));
    }

    /** A red envelope to be taken at a place (redPacketType "1"). */
    public static JSONObject toLocationRedBagJson(RedBagJsonModel model) {
        return redBagWith(model, true, false);
    }

    /** A red envelope behind a picture (redPacketType "2"). */
    public static JSONObject toPictureRedBagJson(RedBagJsonModel model) {
        return redBagWith(model, false, true);
    }

    /** A red envelope behind a picture at a place (redPacketType "3"). */
    public static JSONObject toLocationPictureRedBagJson(RedBagJsonModel model) {
        return redBagWith(model, true, true);
    }

    /** The answer to a consensus (status "3" apply, "4" cancel, "5" refuse) with the user's remark. */
    public static JSONObject buildConsensusJson(String status, String remark) {
        JSONObject data = new JSONObject();
        put(data, "status", status);
        put(data, "remark", remark == null ? "" : remark);
        return message(TextUtils2.CONSENSUS_ACTION, data);
    }

    /** The outcome of a consensus order ("1" paid, "2" refused). */
    public static JSONObject buildStatusObject(String status, String orderNo) {
        JSONObject data = new JSONObject();
        put(data, "status", status);
        put(data, "orderNo", orderNo);
        return message(TextUtils2.CONSENSUS_STATUS, data);
    }

    /** A trade shared from a mini program: the trade and the program it opens. */
    public static JSONObject buildShareMessage(WebProgramTradeShareModel share, DiscoverAppletsModel applet) {
        JSONObject data = new JSONObject();
        put(data, "priceCurrency", share.getPriceCurrency());
        put(data, "priceNumber", share.getPriceNumber());
        put(data, "saleCurrency", share.getSaleCurrency());
        put(data, "saleNumber", share.getSaleNumber());
        put(data, "programInfo", share.getPageData());
        if (applet != null) {
            put(data, "programName", applet.getApp_name());
            put(data, "programUrl", applet.getApp_url());
            put(data, "iconUrl", applet.getApp_icon());
            put(data, "programId", applet.getApp_id());
            put(data, "programLoadMode", applet.getLoad_model());
            put(data, "programUpdateUrl", applet.getUpdate_url());
        }
        return message(TextUtils2.WEB_PROGRAM_TRADE, data);
    }

    private static JSONObject redBagWith(RedBagJsonModel model, boolean location, boolean picture) {
        JSONObject data = toJsonObject(model);
        if (location) {
            put(data, "locationMessageData", parse(model.locationMessageDataJson));
        }
        if (picture) {
            put(data, "imageMessageData", parse(model.imageMessageDataJson));
        }
        return message(TextUtils2.RED_BAG_EXTRA, data);
    }

    private static JSONObject message(String msgType, JSONObject data) {
        JSONObject message = new JSONObject();
        put(message, KEY_MSG_TYPE, msgType);
        put(message, KEY_MSG_DATA, data);
        return message;
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /**
     * The codes of the text-JSON messages and the kinds the conversation shows them as: a SENDER_TYPE
     * message always shows its sender (money and shares between users), GROUPED_TYPE messages of one
     * sender run together (text), SEPARATE_TYPE ones stand apart (server and wallet notices),
     * SEPARATE_PREV_TYPE ones stand apart from the message they answer (receipts) and
     * SEPARATE_EXTRA_TYPE ones from both sides (consensus answers).
     */
    public static final class TextUtils2 {
        public static final String RED_BAG = "1";
        public static final String TRANSFER = "2";
        public static final String CONSENSUS = "3";
        public static final String RED_BAG_RECEIPT = "4";
        public static final String BB_EXCHANGE = "5";
        public static final String BB_EXCHANGE_RECEIPT = "6";
        public static final String CONSENSUS_ACTION = "7";
        public static final String CONSENSUS_STATUS = "8";
        public static final String WEB_PROGRAM_TRADE = "9";
        public static final String RED_BAG_EXTRA = "19";
        public static final String TEXT = "text";
        public static final String GROUP_REPORT_BLOCKED = "20003";
        public static final String GROUP_APPLET_NOTICE = "20004";
        public static final String GROUP_APPLET_TEST = "20005";
        public static final String HOUSE_NOTIFY_TYPE = "20007";

        public static final String SENDER_TYPE = "sender";
        public static final String GROUPED_TYPE = "grouped";
        public static final String SEPARATE_TYPE = "separate";
        public static final String SEPARATE_PREV_TYPE = "separate_prev";
        public static final String SEPARATE_EXTRA_TYPE = "separate_extra";

        /** The operate types of an edit-message reply that switch the conversation's editing on or off. */
        public static final String ENABLE_EDIT_MSG = "enable_edit_msg";
        public static final String DISABLE_EDIT_MSG = "disable_edit_msg";

        private TextUtils2() {
        }

        /**
         * The kind a message of this content type (its msgType; a whole message JSON is read for it)
         * is shown as; a type of no kind comes back as it is, "" for none.
         */
        public static String getMsgType(String contentType) {
            String code = contentType == null ? "" : contentType.trim();
            if (code.startsWith("{")) {
                try {
                    code = new JSONObject(code).optString(KEY_MSG_TYPE, "");
                } catch (JSONException e) {
                    return "";
                }
            }
            switch (code) {
                case RED_BAG:
                case RED_BAG_EXTRA:
                case TRANSFER:
                case CONSENSUS:
                case BB_EXCHANGE:
                case WEB_PROGRAM_TRADE:
                    return SENDER_TYPE;
                case TEXT:
                    return GROUPED_TYPE;
                case RED_BAG_RECEIPT:
                case BB_EXCHANGE_RECEIPT:
                case CONSENSUS_STATUS:
                    return SEPARATE_PREV_TYPE;
                case CONSENSUS_ACTION:
                    return SEPARATE_EXTRA_TYPE;
                default:
                    // The server's notices: 10xxx wallet, 20xxx conversation and account notices.
                    return code.length() == 5 && (code.startsWith("10") || code.startsWith("20")) ? SEPARATE_TYPE : code;
            }
        }

        /** The conversation shows messages of this kind. */
        public static boolean isVisibleType(String kind) {
            return SENDER_TYPE.equals(kind) || GROUPED_TYPE.equals(kind) || SEPARATE_TYPE.equals(kind)
                    || SEPARATE_PREV_TYPE.equals(kind) || SEPARATE_EXTRA_TYPE.equals(kind);
        }

        /** Messages of this kind are users' content (not notices). */
        public static boolean isTextualType(String kind) {
            return SENDER_TYPE.equals(kind) || GROUPED_TYPE.equals(kind);
        }
    }
}
