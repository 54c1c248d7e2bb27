/*
 * Renders one chat message row by finding its child views by id on each bind and choosing which
 * one to show from the message's MsgPart kind. The static helpers read fields under msgData in the
 * JSON content string, and the message actions reuse partOf and textOf for their enabled checks
 * and copied text. wordsOf and noticeOf build the words that bind shows for money, notice and
 * edit-request kinds, each falling back to the JSON's text. The send state line is shown only
 * while a message is pending or has failed.
 */
package com.cydelor.zclient.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.api.Message;
import com.cydelor.model.MessageData;
import com.cydelor.zclient.R;
import com.cydelor.zclient.messages.parts.ConvMsgEditVerifyPartView;

import org.json.JSONObject;

/** One message row: the sender, the part view of its message and, while it is not sent, its state. */
public class MessageView extends LinearLayout {

    public MessageView(Context context) {
        super(context);
    }

    /**
     * bind expects the inflated layout to contain the message_* child ids; findViewById returns
     * null for a missing one, and bind then fails.
     */
    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text a TEXTJSON message shows: msgData.text when the JSON has one, else the JSON itself. */
    public static String textOf(String json) {
        try {
            // Example: {"msgData":{"text":"hi"}} gives hi; {"msgData":{}} gives the whole JSON
            // back; content that is not JSON is returned unchanged.
            JSONObject data = new JSONObject(json).optJSONObject("msgData");
            return data != null && data.has("text") ? data.optString("text") : json;
        } catch (org.json.JSONException e) {
            return json;
        }
    }

    /** The JSON text's msgData member, "" when it has none. */
    private static String dataOf(String json, String key) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("msgData");
            // A missing key, a missing msgData or unparseable content all end in "", so callers
            // test isEmpty() rather than null.
            return data == null ? "" : data.optString(key, "");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** The users the message mentions (their places in its text). */
    private static scala.collection.Seq<com.cydelor.model.Mention> mentionsOf(MessageData msg) {
        java.util.List<com.cydelor.model.Mention> all = new java.util.ArrayList<>();
        // Mentions from every content part are collected into one flat sequence, in part order.
        for (com.cydelor.model.MessageContent part : scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(msg.content()).asJava()) {
            all.addAll(scala.collection.JavaConverters$.MODULE$.seqAsJavaListConverter(part.mentions()).asJava());
        }
        return scala.collection.JavaConverters$.MODULE$.collectionAsScalaIterableConverter(all).asScala().toSeq();
    }

    /** The part this message shows as. */
    public static MsgPart partOf(MessageData msg) {
        // A message with no content type is passed as null, and MsgPart$ decides from the message
        // type alone.
        return MsgPart$.MODULE$.apply(msg.msgType(), msg.contentType().isDefined() ? msg.contentType().get() : null);
    }

    /**
     * Shows the message through the part view of its part: its text, a picture, a file, a red packet
     * or a transfer under its sender; a notice or a change of the conversation set apart without one.
     */
    public void bind(MessageData msg, String senderName, boolean showSender) {
        TextView sender = findViewById(R.id.message_sender);
        TextView text = findViewById(R.id.message_text);
        TextView state = findViewById(R.id.message_state);
        ImageView image = findViewById(R.id.message_image);
        TextView file = findViewById(R.id.message_file);
        TextView notice = findViewById(R.id.message_notice);
        ConvMsgEditVerifyPartView editVerify = findViewById(R.id.message_edit_verify);
        MsgPart part = partOf(msg);
        MsgPart.Kind kind = part.kind();
        String json = msg.contentString();
        // Notice and system rows share the notice view, and neither is headed by the sender.
        boolean apart = kind == MsgPart.Kind.NOTICE || kind == MsgPart.Kind.SYSTEM;
        boolean showsSender = showSender && namesSender(kind);
        sender.setText(senderName);
        sender.setVisibility(showsSender ? View.VISIBLE : View.GONE);
        // Each view is reset to hidden here, or shown only for its own kind, so that if bind is
        // called again a view from an earlier kind is not left showing; text is shown again by the
        // cases below.
        text.setVisibility(View.GONE);
        image.setVisibility(kind == MsgPart.Kind.IMAGE ? View.VISIBLE : View.GONE);
        file.setVisibility(kind == MsgPart.Kind.FILE ? View.VISIBLE : View.GONE);
        notice.setVisibility(apart ? View.VISIBLE : View.GONE);
        editVerify.setVisibility(kind == MsgPart.Kind.EDIT_VERIFY ? View.VISIBLE : View.GONE);
        Context context = getContext();
        switch (kind) {
            case TEXT:
                ((com.cydelor.zclient.messages.parts.TextPartView) text).bindText(textOf(json), mentionsOf(msg));
                text.setVisibility(View.VISIBLE);
                break;
            case FILE:
                // The file row puts the raw content string into its format.
                file.setText(context.getString(R.string.msg_part_file, json));
                break;
            case REDBAG:
            case TRANSFER:
            case EXCHANGE:
            case CONSENSUS:
                // Red packets, transfers, exchanges and consensus all share the text view, with
                // their words built by wordsOf.
                text.setText(wordsOf(context, msg));
                text.setVisibility(View.VISIBLE);
                break;
            case NOTICE:
                notice.setText(noticeOf(context, part, json));
                break;
            case EDIT_VERIFY:
                editVerify.bind(msg);
                break;
            case SYSTEM:
                notice.setText(systemTextOf(part, senderName));
                break;
            // Kinds with no case, image among them, set no text here; only their visibility above
            // applies.
            default:
                break;
        }
        // Any state other than FAILED or PENDING hides the state line.
        Message.Status status = msg.state();
        if (status == Message.Status.FAILED) {
            state.setText(R.string.chat_send_failed);
            state.setVisibility(View.VISIBLE);
        } else if (status == Message.Status.PENDING) {
            state.setText(R.string.chat_sending);
            state.setVisibility(View.VISIBLE);
        } else {
            state.setVisibility(View.GONE);
        }
    }

    /** Whether a row of the kind is headed by its sender's name: a notice, a change of the conversation and an edit request stand apart without one. */
    static boolean namesSender(MsgPart.Kind kind) {
        // Example: TEXT and IMAGE return true; NOTICE, SYSTEM and EDIT_VERIFY return false.
        return kind != MsgPart.Kind.NOTICE && kind != MsgPart.Kind.SYSTEM && kind != MsgPart.Kind.EDIT_VERIFY;
    }

    /** The words the message's row shows: a red packet's title, a transfer's, an exchange's or a consensus's amount, a notice, an edit request, else its text. */
    public static String wordsOf(Context context, MessageData msg) {
        MsgPart part = partOf(msg);
        String json = msg.contentString();
        switch (part.kind()) {
            case REDBAG: {
                String title = dataOf(json, "title");
                // A red packet with an empty or missing title shows the default title resource in
                // its place.
                return context.getString(R.string.msg_part_red_bag, title.isEmpty() ? context.getString(R.string.msg_part_red_bag_default) : title);
            }
            case TRANSFER:
                return context.getString(R.string.msg_part_transfer, dataOf(json, "amount"), dataOf(json, "moneyType"));
            case EXCHANGE:
                return context.getString(R.string.msg_part_exchange, dataOf(json, "orgAmount"), dataOf(json, "orgCurrency"), dataOf(json, "targetCurrency"));
            case CONSENSUS:
                return context.getString(R.string.msg_part_consensus, dataOf(json, "totalAmount"), dataOf(json, "moneyType"));
            case NOTICE:
                return noticeOf(context, part, json);
            case EDIT_VERIFY:
                // The edit-request text is built from the content type, or from "" when the
                // message has none.
                return ConvMsgEditVerifyPartView.textOf(context, msg.contentType().isEmpty() ? "" : msg.contentType().get(), json);
            default:
                // Every kind without a case, TEXT and FILE among them, shows textOf of the
                // content.
                return textOf(json);
        }
    }

    /** A notice: its title (the wallet notice's or receipt's own, a group invitation's or room's with its name, an exchange receipt's deal, else the JSON's text) and the amount it moved. */
    public static String noticeOf(Context context, MsgPart part, String json) {
        // These three parts have their own formats and return early; every other part goes on to a
        // fixed title or the JSON's text.
        if (part == MsgPart._TextJson_Group_Participant_Invite$.MODULE$) return context.getString(R.string.chat_notice_group_invite, dataOf(json, "name"));
        if (part == MsgPart._TextJson_House_Notify$.MODULE$) return context.getString(R.string.chat_notice_house, dataOf(json, "title"));
        if (part == MsgPart._TextJson_BB_Exchange_Receipt$.MODULE$) return context.getString(R.string.msg_part_exchange_receipt, dataOf(json, "orgAmount"), dataOf(json, "orgCurrency"), dataOf(json, "targetAmount"), dataOf(json, "targetCurrency"));
        int title = noticeTitleOf(part);
        // A title of 0 means the part has no fixed title, so msgData.text becomes the head.
        String head = title != 0 ? context.getString(title) : dataOf(json, "text");
        String amount = dataOf(json, "amount");
        // Example: head Transfer in with amount 10 and currency C gives Transfer in 10 C; an empty
        // amount leaves the head alone.
        return amount.isEmpty() ? head : head + " " + amount + " " + dataOf(json, "currency");
    }

    /**
     * Maps each listed notice part to its title resource and returns 0 for any other part; 0 is
     * never a valid resource id, which is why noticeOf can treat it as "none".
     */
    private static int noticeTitleOf(MsgPart part) {
        if (part == MsgPart._TextJson_RedBag_Receipt$.MODULE$) return R.string.msg_part_red_bag_receipt;
        if (part == MsgPart._TextJson_Notification_Transfer_In$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_transfer_in;
        if (part == MsgPart._TextJson_Notification_Transfer_Out$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_transfer_out;
        if (part == MsgPart._TextJson_Notification_Block_Chain_Transfer_In$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_block_chain_transfer_in;
        if (part == MsgPart._TextJson_Notification_Block_Chain_Transfer_Out$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_block_chain_transfer_out;
        if (part == MsgPart._TextJson_Notification_Block_Chain_Refound$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_block_chain_refound;
        if (part == MsgPart._TextJson_Notification_RedBag_Refound$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_red_envelop_refound;
        if (part == MsgPart._TextJson_Notification_BB_Transfer_In$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_bb_transfer_in;
        if (part == MsgPart._TextJson_Notification_BB_Transfer_Out$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_bb_transfer_out;
        if (part == MsgPart._TextJson_Notification_BB_Refound$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_bb_refound;
        if (part == MsgPart._TextJson_Notification_OTC_Transfer_In$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_otc_transfer_app_in;
        if (part == MsgPart._TextJson_Notification_OTC_Transfer_Out$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_otc_transfer_app_out;
        if (part == MsgPart._TextJson_Notification_OTC_Refound$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_otc_app_refound;
        if (part == MsgPart._TextJson_Notification_Open_Api_Payment$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_open_api_payment;
        if (part == MsgPart._TextJson_Notification_Open_Api_Get_Cash$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_open_api_get_cash;
        if (part == MsgPart._TextJson_Notification_Open_Api_Recharge$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_open_api_recharge;
        if (part == MsgPart._TextJson_Notification_Open_Api_Reward_Distribution$.MODULE$) return R.string.notification_sys_textjson_msg_conv_subtitle_open_api_reward_distribution;
        return 0;
    }

    /**
     * Member change, rename and recall each name the sender; any other system part falls back to
     * the ping text.
     */
    private String systemTextOf(MsgPart part, String senderName) {
        Context context = getContext();
        if (part == MsgPart._MemberChange$.MODULE$) return context.getString(R.string.msg_part_member_change, senderName);
        if (part == MsgPart._Rename$.MODULE$) return context.getString(R.string.msg_part_rename, senderName);
        if (part == MsgPart._Recalled$.MODULE$) return context.getString(R.string.msg_part_recalled, senderName);
        return context.getString(R.string.msg_part_ping, senderName);
    }
}
