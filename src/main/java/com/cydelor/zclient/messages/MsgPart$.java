/*
 * Chooses the MsgPart a message shows as from its Message.Type and, for TEXTJSON only, from the
 * msgType code of its JSON; apply sorts the types and hands TEXTJSON codes to textJson. Every
 * answer is one of the shared singletons in MsgPart, so callers may compare parts by identity.
 * Anything not matched, a null type included, falls back to _Unknown.
 */
package com.cydelor.zclient.messages;

import com.cydelor.api.Message;
import com.cydelor.zclient.messages.parts.ConvMsgEditVerifyPartView;

/**
 * The companion of {@link MsgPart}: the part a message shows as. TEXTJSON codes as the app's JSON
 * carries them ({@code JsonUtils2.TextUtils2} and the wallet notices' detail screen): "text", "1"/"19"
 * red packet, "2" transfer, "3" consensus, "4" red packet receipt, "5" coin exchange, "6" its
 * receipt, 10xxx wallet notices, "20001"/"20008" server notices, "20004" a group applet's notice, "20010" a group
 * invitation, "20007" a voice-room notice, "20011"/"20012" a request to edit messages and its answer.
 */
public final class MsgPart$ {
    /**
     * The single instance, reached as MsgPart$.MODULE$ the way a Scala object is.
     */
    public static final MsgPart$ MODULE$ = new MsgPart$();

    private MsgPart$() {
    }

    public MsgPart apply(Message.Type tpe, String textJsonType) {
        // A switch on a null enum throws, so a missing type is caught first and shown as Unknown.
        if (tpe == null) {
            return MsgPart._Unknown$.MODULE$;
        }
        switch (tpe) {
            // Plain text, emoji-only text and rich media all show as the text part.
            case TEXT:
            case TEXT_EMOJI_ONLY:
            case RICH_MEDIA:
                return MsgPart._Text$.MODULE$;
            case ASSET:
                return MsgPart._Image$.MODULE$;
            case ANY_ASSET:
                return MsgPart._FileAsset$.MODULE$;
            // Audio and video keep parts of their own, though MsgPart gives both the FILE kind.
            case AUDIO_ASSET:
                return MsgPart._AudioAsset$.MODULE$;
            case VIDEO_ASSET:
                return MsgPart._VideoAsset$.MODULE$;
            case LOCATION:
                return MsgPart._Location$.MODULE$;
            case KNOCK:
                return MsgPart._Ping$.MODULE$;
            case MEMBER_JOIN:
            case MEMBER_LEAVE:
                return MsgPart._MemberChange$.MODULE$;
            case RENAME:
                return MsgPart._Rename$.MODULE$;
            case RECALLED:
                return MsgPart._Recalled$.MODULE$;
            case TEXTJSON:
                // textJsonType is read only here. A switch on a null String throws, so null
                // becomes "", and spaces are trimmed: " 2 " is a transfer, while an empty code
                // matches nothing and is Unknown.
                return textJson(textJsonType == null ? "" : textJsonType.trim());
            default:
                return MsgPart._Unknown$.MODULE$;
        }
    }

    private MsgPart textJson(String code) {
        // Matching is exact and case-sensitive: "Text" is not "text" and falls to Unknown.
        switch (code) {
            case "text":
                return MsgPart._TextJson_Display$.MODULE$;
            case "1":
            case "19":
                return MsgPart._TextJson_RedBag$.MODULE$;
            case "2":
                return MsgPart._TextJson_Transfer$.MODULE$;
            case "3":
                return MsgPart._TextJson_Consensus$.MODULE$;
            case "4":
                return MsgPart._TextJson_RedBag_Receipt$.MODULE$;
            case "5":
                return MsgPart._TextJson_BB_Exchange$.MODULE$;
            case "6":
                return MsgPart._TextJson_BB_Exchange_Receipt$.MODULE$;
            // Only the 10xxx codes listed here have parts; any other falls to Unknown.
            case "10201":
                return MsgPart._TextJson_Notification_Transfer_In$.MODULE$;
            case "10202":
                return MsgPart._TextJson_Notification_Transfer_Out$.MODULE$;
            case "10301":
                return MsgPart._TextJson_Notification_Block_Chain_Transfer_In$.MODULE$;
            case "10302":
                return MsgPart._TextJson_Notification_Block_Chain_Transfer_Out$.MODULE$;
            case "10303":
                return MsgPart._TextJson_Notification_Block_Chain_Refound$.MODULE$;
            case "10403":
                return MsgPart._TextJson_Notification_RedBag_Refound$.MODULE$;
            case "10501":
                return MsgPart._TextJson_Notification_BB_Transfer_In$.MODULE$;
            case "10502":
                return MsgPart._TextJson_Notification_BB_Transfer_Out$.MODULE$;
            case "10503":
                return MsgPart._TextJson_Notification_BB_Refound$.MODULE$;
            case "10601":
                return MsgPart._TextJson_Notification_OTC_Transfer_In$.MODULE$;
            case "10602":
                return MsgPart._TextJson_Notification_OTC_Transfer_Out$.MODULE$;
            case "10603":
                return MsgPart._TextJson_Notification_OTC_Refound$.MODULE$;
            case "10701":
                return MsgPart._TextJson_Notification_Open_Api_Payment$.MODULE$;
            case "10702":
                return MsgPart._TextJson_Notification_Open_Api_Get_Cash$.MODULE$;
            case "10703":
                return MsgPart._TextJson_Notification_Open_Api_Recharge$.MODULE$;
            case "10704":
                return MsgPart._TextJson_Notification_Open_Api_Reward_Distribution$.MODULE$;
            case "10801":
                return MsgPart._TextJson_Notification_SIE_Increase_Payment$.MODULE$;
            case "10802":
                return MsgPart._TextJson_Notification_SIE_Deduction$.MODULE$;
            // Two codes share one part, as "1" and "19" do above.
            case "10803":
            case "10804":
                return MsgPart._TextJson_Notification_SIE_Reward_Distribution$.MODULE$;
            case "20001":
            case "20008":
            // Case labels must be compile-time constants, so the JsonUtils2 and
            // ConvMsgEditVerifyPartView codes used here have to stay static final Strings with
            // constant values. If one of them ever equals a code already listed, the switch no
            // longer compiles.
            case com.zalnonex.common.utils.JsonUtils2.TextUtils2.GROUP_APPLET_NOTICE:
                return MsgPart._TextJson_Server_Notification$.MODULE$;
            case "20010":
                return MsgPart._TextJson_Group_Participant_Invite$.MODULE$;
            case com.zalnonex.common.utils.JsonUtils2.TextUtils2.HOUSE_NOTIFY_TYPE:
                return MsgPart._TextJson_House_Notify$.MODULE$;
            case ConvMsgEditVerifyPartView.MSG_TYPE_EDIT_REQUEST:
            case ConvMsgEditVerifyPartView.MSG_TYPE_EDIT_REPLY:
                return MsgPart._TextJson_Conv_Msg_Edit_Verify$.MODULE$;
            // An unmatched code shows as Unknown, whose kind is TEXT.
            default:
                return MsgPart._Unknown$.MODULE$;
        }
    }
}
