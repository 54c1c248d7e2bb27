/*
 * Round-trips wallet message models through JsonUtils2's serializers and back through the
 * receiving models' parseJson methods, or inspects the JSONObject directly. Field names and their
 * nesting under msgData must therefore agree on both sides. The second test passes content types
 * through TextUtils2.getMsgType and then through the visibility, textual and forbiddable checks
 * that decide how a message is treated.
 */
package com.zalnonex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydelor.utils.ServerTextJsonParseUtils$;
import com.zalnonex.common.model.RedEnvelopReceiptModel;
import com.zalnonex.common.model.TransferMsgModel;
import com.zalnonex.common.model.db.BBExchangeModel;
import com.zalnonex.common.model.db.ConsensusJsonModel;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.zalnonex.common.model.db.TransferJsonModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages the wallet screens send read back through the models their receivers parse them with, and
 * their content types give the kinds the conversation shows them as.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtils2Test {

    @Test
    public void walletMessagesReadBackThroughTheReceiversModels() throws Exception {
        TransferJsonModel transfer = TransferJsonModel.newInstance(null, "u2", "Bob", "SIE", "1.5", "o1", null, "u1", "u1", null, null);
        // The transfer is serialized on its own and parsed back by TransferMsgModel, a different
        // class from the sender's.
        JSONObject sent = JsonUtils2.toJson(transfer);
        TransferMsgModel received = TransferMsgModel.parseJson(sent.toString());
        assertEquals("1.5", received.msgData.amount);
        assertEquals("o1", received.msgData.orderNo);
        // The sender's local state (who is the current user) stays out of the message.
        assertFalse(sent.getJSONObject("msgData").has("currentUserId"));

        ConsensusJsonModel consensus = new ConsensusJsonModel();
        consensus.trade_no = "t1";
        consensus.hasBeenConverted = true;
        // hasBeenConverted is set but only trade_no is compared after the round trip.
        assertEquals("t1", ConsensusJsonModel.parseJson(JsonUtils2.toJson(consensus).toString()).trade_no);
        BBExchangeModel exchange = new BBExchangeModel();
        exchange.orgAmount = "3";
        assertEquals("3", BBExchangeModel.parseJson(JsonUtils2.toJson(exchange).toString()).orgAmount);

        RedBagJsonModel redBag = new RedBagJsonModel();
        redBag.redBagId = "b1";
        // The location is stored as a JSON string; the location serializer must nest it as an
        // object, as the next assertions read it.
        redBag.locationMessageDataJson = "{\"title\":\"Park\"}";
        JSONObject located = JsonUtils2.toLocationRedBagJson(redBag);
        assertEquals("Park", located.getJSONObject("msgData").getJSONObject("locationMessageData").getString("title"));
        assertEquals("b1", located.getJSONObject("msgData").getString("redBagId"));
    }

    @Test
    public void contentTypesGiveTheKindsTheConversationShows() {
        String receipt = JsonUtils2.toJsonObject(new RedEnvelopReceiptModel("u1", "u2", "m1")).toString();
        // The Scala object's instance is reached through MODULE$, and its result is unwrapped with
        // get(), which fails if no msgType was found.
        String type = ServerTextJsonParseUtils$.MODULE$.getTextJsonContentType(receipt, "msgType").get();
        // A receipt is shown, but not as text.
        assertEquals(JsonUtils2.TextUtils2.SEPARATE_PREV_TYPE, JsonUtils2.TextUtils2.getMsgType(type));
        assertTrue(JsonUtils2.TextUtils2.isVisibleType(JsonUtils2.TextUtils2.getMsgType(type)));
        assertFalse(JsonUtils2.TextUtils2.isTextualType(JsonUtils2.TextUtils2.getMsgType(type)));
        // getMsgType also accepts a whole serialized message; here an empty red envelope gives the
        // sender kind.
        assertEquals(JsonUtils2.TextUtils2.SENDER_TYPE, JsonUtils2.TextUtils2.getMsgType(JsonUtils2.toNormalRedBagJson(new RedBagJsonModel()).toString()));
        assertEquals(JsonUtils2.TextUtils2.SEPARATE_TYPE, JsonUtils2.TextUtils2.getMsgType("20010"));
        // An unrecognised type maps to a kind that is not shown.
        assertFalse(JsonUtils2.TextUtils2.isVisibleType(JsonUtils2.TextUtils2.getMsgType("unknown")));
        // Red envelopes cannot be forbidden, while plain text can.
        assertFalse(MessageContentUtils.ContentType.isForbiddable(JsonUtils2.TextUtils2.RED_BAG));
        assertTrue(MessageContentUtils.ContentType.isForbiddable("text"));
    }
}
