/*
 * Holds the closed set of part singletons a message row can show as, each fixing a display name
 * and a Kind; MsgPart$.apply picks one for each message and the message adapter reads it back.
 * Each part has a single instance, so parts compare by identity, as the adapter does when it sets
 * the user-client-add notice apart. The name is more than a label: the adapter gives a tap that
 * opens the notice detail to any part whose name starts with "TextJson_Notification_", bar that
 * one, while the kind chooses the wallet screens and sender headings.
 */
package com.cydelor.zclient.messages;

/**
 * What a message row shows: one part per kind of message (Scala case objects, each
 * {@code MsgPart._X$.MODULE$}). {@link MsgPart$#apply} picks the part of a message from its type
 * and, for TEXTJSON, the msgType code of its JSON; {@link #kind()} tells the part view that shows it.
 */
public abstract class MsgPart {

    /** The part views of a message row. */
    public enum Kind {
        /** The message's text, with its sender. */
        TEXT,
        /** A picture. */
        IMAGE,
        /** A file (also audio and video), by its name. */
        FILE,
        /** A red packet sent into the conversation. */
        REDBAG,
        /** A transfer to a member. */
        TRANSFER,
        /** A coin exchange order the members may take shares of. */
        EXCHANGE,
        /** A consensus (joint payment) whose other share a member pays. */
        CONSENSUS,
        /** A notice of the wallet or the server, set apart in the middle of the list. */
        NOTICE,
        /** A member's request that messages may be edited, with a manager's answers. */
        EDIT_VERIFY,
        /** A change of the conversation (members, name, a ping, a recalled message). */
        SYSTEM
    }

    /**
     * Returned by toString. The adapter's prefix test reads it, so renaming a part can add or
     * remove its row's tap action.
     */
    private final String name;
    /**
     * Chooses the part view. REDBAG, TRANSFER, EXCHANGE and CONSENSUS rows open their own screens
     * on tap.
     */
    private final Kind kind;

    /**
     * Each singleton below calls this once from its private constructor.
     */
    protected MsgPart(String name, Kind kind) {
        this.name = name;
        this.kind = kind;
    }

    /**
     * Read by the adapter for the row it binds and for the row before it, which decides whether
     * the sender's name is shown again.
     */
    public Kind kind() {
        return kind;
    }

    /**
     * The name given at construction, e.g. "TextJson_Transfer", not a code from the message's
     * JSON.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Shown for TEXT, TEXT_EMOJI_ONLY and RICH_MEDIA messages.
     */
    public static final class _Text$ extends MsgPart {
        /**
         * Created when the class loads; every lookup of this part returns this one instance, which
         * is what makes == comparisons of parts work.
         */
        public static final _Text$ MODULE$ = new _Text$();

        private _Text$() {
            super("Text", Kind.TEXT);
        }
    }

    /**
     * TEXTJSON with code "text": a JSON message that the row shows as ordinary text with its
     * sender.
     */
    public static final class _TextJson_Display$ extends MsgPart {
        public static final _TextJson_Display$ MODULE$ = new _TextJson_Display$();

        private _TextJson_Display$() {
            super("TextJson_Display", Kind.TEXT);
        }
    }

    /**
     * Shown for ASSET messages.
     */
    public static final class _Image$ extends MsgPart {
        public static final _Image$ MODULE$ = new _Image$();

        private _Image$() {
            super("Image", Kind.IMAGE);
        }
    }

    /**
     * Shown for ANY_ASSET; like the audio and video parts it is drawn by the FILE view.
     */
    public static final class _FileAsset$ extends MsgPart {
        public static final _FileAsset$ MODULE$ = new _FileAsset$();

        private _FileAsset$() {
            super("FileAsset", Kind.FILE);
        }
    }

    /**
     * Shown for AUDIO_ASSET; its own instance lets code tell audio from other files, though the
     * view is the same.
     */
    public static final class _AudioAsset$ extends MsgPart {
        public static final _AudioAsset$ MODULE$ = new _AudioAsset$();

        private _AudioAsset$() {
            super("AudioAsset", Kind.FILE);
        }
    }

    /**
     * Shown for VIDEO_ASSET, likewise a FILE row.
     */
    public static final class _VideoAsset$ extends MsgPart {
        public static final _VideoAsset$ MODULE$ = new _VideoAsset$();

        private _VideoAsset$() {
            super("VideoAsset", Kind.FILE);
        }
    }

    /**
     * Shown for LOCATION messages, drawn with the TEXT view and its sender rather than a view of
     * its own.
     */
    public static final class _Location$ extends MsgPart {
        public static final _Location$ MODULE$ = new _Location$();

        private _Location$() {
            super("Location", Kind.TEXT);
        }
    }

    /**
     * Shown for KNOCK. Its row has no tap action, only the long-press sheet that every row gets.
     */
    public static final class _Ping$ extends MsgPart {
        public static final _Ping$ MODULE$ = new _Ping$();

        private _Ping$() {
            super("Ping", Kind.SYSTEM);
        }
    }

    /**
     * Shown for both MEMBER_JOIN and MEMBER_LEAVE, so the part alone does not tell them apart.
     */
    public static final class _MemberChange$ extends MsgPart {
        public static final _MemberChange$ MODULE$ = new _MemberChange$();

        private _MemberChange$() {
            super("MemberChange", Kind.SYSTEM);
        }
    }

    /**
     * Shown for RENAME messages.
     */
    public static final class _Rename$ extends MsgPart {
        public static final _Rename$ MODULE$ = new _Rename$();

        private _Rename$() {
            super("Rename", Kind.SYSTEM);
        }
    }

    /**
     * Shown for RECALLED messages; a SYSTEM row like the rename and the ping.
     */
    public static final class _Recalled$ extends MsgPart {
        public static final _Recalled$ MODULE$ = new _Recalled$();

        private _Recalled$() {
            super("Recalled", Kind.SYSTEM);
        }
    }

    /**
     * TEXTJSON codes "1" and "19". A tap reads the JSON's msgData and opens the packet on the map
     * for packet types 1 and 3, and in its dialog for any other type.
     */
    public static final class _TextJson_RedBag$ extends MsgPart {
        public static final _TextJson_RedBag$ MODULE$ = new _TextJson_RedBag$();

        private _TextJson_RedBag$() {
            super("TextJson_RedBag", Kind.REDBAG);
        }
    }

    /**
     * Code "2". A tap opens the transfer's result, with the message id set on the parsed msgData.
     */
    public static final class _TextJson_Transfer$ extends MsgPart {
        public static final _TextJson_Transfer$ MODULE$ = new _TextJson_Transfer$();

        private _TextJson_Transfer$() {
            super("TextJson_Transfer", Kind.TRANSFER);
        }
    }

    /**
     * Code "5". A tap opens the exchange order with the sender's id and name; the name falls back
     * to the id when the user is not stored.
     */
    public static final class _TextJson_BB_Exchange$ extends MsgPart {
        public static final _TextJson_BB_Exchange$ MODULE$ = new _TextJson_BB_Exchange$();

        private _TextJson_BB_Exchange$() {
            super("TextJson_BB_Exchange", Kind.EXCHANGE);
        }
    }

    /**
     * Code "3". A tap opens the pay screen with the parsed msgData, the message id and the
     * sender's id.
     */
    public static final class _TextJson_Consensus$ extends MsgPart {
        public static final _TextJson_Consensus$ MODULE$ = new _TextJson_Consensus$();

        private _TextJson_Consensus$() {
            super("TextJson_Consensus", Kind.CONSENSUS);
        }
    }

    /**
     * Code "4". A NOTICE whose name lacks the notification prefix, so unlike the red packet itself
     * its row has no tap action.
     */
    public static final class _TextJson_RedBag_Receipt$ extends MsgPart {
        public static final _TextJson_RedBag_Receipt$ MODULE$ = new _TextJson_RedBag_Receipt$();

        private _TextJson_RedBag_Receipt$() {
            super("TextJson_RedBag_Receipt", Kind.NOTICE);
        }
    }

    /**
     * Code "6". Like the red packet receipt, a NOTICE row with no tap action.
     */
    public static final class _TextJson_BB_Exchange_Receipt$ extends MsgPart {
        public static final _TextJson_BB_Exchange_Receipt$ MODULE$ = new _TextJson_BB_Exchange_Receipt$();

        private _TextJson_BB_Exchange_Receipt$() {
            super("TextJson_BB_Exchange_Receipt", Kind.NOTICE);
        }
    }

    /**
     * Code "10403". It is the first of the parts named TextJson_Notification_, and each such row
     * opens the notice detail on tap.
     */
    public static final class _TextJson_Notification_RedBag_Refound$ extends MsgPart {
        public static final _TextJson_Notification_RedBag_Refound$ MODULE$ = new _TextJson_Notification_RedBag_Refound$();

        private _TextJson_Notification_RedBag_Refound$() {
            super("TextJson_Notification_RedBag_Refound", Kind.NOTICE);
        }
    }

    /**
     * Code "10201". A tap parses the whole message content as a notice and opens its detail.
     */
    public static final class _TextJson_Notification_Transfer_In$ extends MsgPart {
        public static final _TextJson_Notification_Transfer_In$ MODULE$ = new _TextJson_Notification_Transfer_In$();

        private _TextJson_Notification_Transfer_In$() {
            super("TextJson_Notification_Transfer_In", Kind.NOTICE);
        }
    }

    /**
     * Code "10202".
     */
    public static final class _TextJson_Notification_Transfer_Out$ extends MsgPart {
        public static final _TextJson_Notification_Transfer_Out$ MODULE$ = new _TextJson_Notification_Transfer_Out$();

        private _TextJson_Notification_Transfer_Out$() {
            super("TextJson_Notification_Transfer_Out", Kind.NOTICE);
        }
    }

    /**
     * Code "10503". The BB codes run 10501 to 10503, as the OTC codes run 10601 to 10603.
     */
    public static final class _TextJson_Notification_BB_Refound$ extends MsgPart {
        public static final _TextJson_Notification_BB_Refound$ MODULE$ = new _TextJson_Notification_BB_Refound$();

        private _TextJson_Notification_BB_Refound$() {
            super("TextJson_Notification_BB_Refound", Kind.NOTICE);
        }
    }

    /**
     * Code "10501".
     */
    public static final class _TextJson_Notification_BB_Transfer_In$ extends MsgPart {
        public static final _TextJson_Notification_BB_Transfer_In$ MODULE$ = new _TextJson_Notification_BB_Transfer_In$();

        private _TextJson_Notification_BB_Transfer_In$() {
            super("TextJson_Notification_BB_Transfer_In", Kind.NOTICE);
        }
    }

    /**
     * Code "10502".
     */
    public static final class _TextJson_Notification_BB_Transfer_Out$ extends MsgPart {
        public static final _TextJson_Notification_BB_Transfer_Out$ MODULE$ = new _TextJson_Notification_BB_Transfer_Out$();

        private _TextJson_Notification_BB_Transfer_Out$() {
            super("TextJson_Notification_BB_Transfer_Out", Kind.NOTICE);
        }
    }

    /**
     * Code "10603".
     */
    public static final class _TextJson_Notification_OTC_Refound$ extends MsgPart {
        public static final _TextJson_Notification_OTC_Refound$ MODULE$ = new _TextJson_Notification_OTC_Refound$();

        private _TextJson_Notification_OTC_Refound$() {
            super("TextJson_Notification_OTC_Refound", Kind.NOTICE);
        }
    }

    /**
     * Code "10601".
     */
    public static final class _TextJson_Notification_OTC_Transfer_In$ extends MsgPart {
        public static final _TextJson_Notification_OTC_Transfer_In$ MODULE$ = new _TextJson_Notification_OTC_Transfer_In$();

        private _TextJson_Notification_OTC_Transfer_In$() {
            super("TextJson_Notification_OTC_Transfer_In", Kind.NOTICE);
        }
    }

    /**
     * Code "10602".
     */
    public static final class _TextJson_Notification_OTC_Transfer_Out$ extends MsgPart {
        public static final _TextJson_Notification_OTC_Transfer_Out$ MODULE$ = new _TextJson_Notification_OTC_Transfer_Out$();

        private _TextJson_Notification_OTC_Transfer_Out$() {
            super("TextJson_Notification_OTC_Transfer_Out", Kind.NOTICE);
        }
    }

    /**
     * Code "10303".
     */
    public static final class _TextJson_Notification_Block_Chain_Refound$ extends MsgPart {
        public static final _TextJson_Notification_Block_Chain_Refound$ MODULE$ = new _TextJson_Notification_Block_Chain_Refound$();

        private _TextJson_Notification_Block_Chain_Refound$() {
            super("TextJson_Notification_Block_Chain_Refound", Kind.NOTICE);
        }
    }

    /**
     * Code "10301".
     */
    public static final class _TextJson_Notification_Block_Chain_Transfer_In$ extends MsgPart {
        public static final _TextJson_Notification_Block_Chain_Transfer_In$ MODULE$ = new _TextJson_Notification_Block_Chain_Transfer_In$();

        private _TextJson_Notification_Block_Chain_Transfer_In$() {
            super("TextJson_Notification_Block_Chain_Transfer_In", Kind.NOTICE);
        }
    }

    /**
     * Code "10302".
     */
    public static final class _TextJson_Notification_Block_Chain_Transfer_Out$ extends MsgPart {
        public static final _TextJson_Notification_Block_Chain_Transfer_Out$ MODULE$ = new _TextJson_Notification_Block_Chain_Transfer_Out$();

        private _TextJson_Notification_Block_Chain_Transfer_Out$() {
            super("TextJson_Notification_Block_Chain_Transfer_Out", Kind.NOTICE);
        }
    }

    /**
     * Code "10701". The four Open_Api parts take 10701 to 10704, though not in the order they are
     * declared here.
     */
    public static final class _TextJson_Notification_Open_Api_Payment$ extends MsgPart {
        public static final _TextJson_Notification_Open_Api_Payment$ MODULE$ = new _TextJson_Notification_Open_Api_Payment$();

        private _TextJson_Notification_Open_Api_Payment$() {
            super("TextJson_Notification_Open_Api_Payment", Kind.NOTICE);
        }
    }

    /**
     * Code "10703".
     */
    public static final class _TextJson_Notification_Open_Api_Recharge$ extends MsgPart {
        public static final _TextJson_Notification_Open_Api_Recharge$ MODULE$ = new _TextJson_Notification_Open_Api_Recharge$();

        private _TextJson_Notification_Open_Api_Recharge$() {
            super("TextJson_Notification_Open_Api_Recharge", Kind.NOTICE);
        }
    }

    /**
     * Code "10704".
     */
    public static final class _TextJson_Notification_Open_Api_Reward_Distribution$ extends MsgPart {
        public static final _TextJson_Notification_Open_Api_Reward_Distribution$ MODULE$ = new _TextJson_Notification_Open_Api_Reward_Distribution$();

        private _TextJson_Notification_Open_Api_Reward_Distribution$() {
            super("TextJson_Notification_Open_Api_Reward_Distribution", Kind.NOTICE);
        }
    }

    /**
     * Code "10702".
     */
    public static final class _TextJson_Notification_Open_Api_Get_Cash$ extends MsgPart {
        public static final _TextJson_Notification_Open_Api_Get_Cash$ MODULE$ = new _TextJson_Notification_Open_Api_Get_Cash$();

        private _TextJson_Notification_Open_Api_Get_Cash$() {
            super("TextJson_Notification_Open_Api_Get_Cash", Kind.NOTICE);
        }
    }

    /**
     * Code "10801".
     */
    public static final class _TextJson_Notification_SIE_Increase_Payment$ extends MsgPart {
        public static final _TextJson_Notification_SIE_Increase_Payment$ MODULE$ = new _TextJson_Notification_SIE_Increase_Payment$();

        private _TextJson_Notification_SIE_Increase_Payment$() {
            super("TextJson_Notification_SIE_Increase_Payment", Kind.NOTICE);
        }
    }

    /**
     * Code "10802".
     */
    public static final class _TextJson_Notification_SIE_Deduction$ extends MsgPart {
        public static final _TextJson_Notification_SIE_Deduction$ MODULE$ = new _TextJson_Notification_SIE_Deduction$();

        private _TextJson_Notification_SIE_Deduction$() {
            super("TextJson_Notification_SIE_Deduction", Kind.NOTICE);
        }
    }

    /**
     * Codes "10803" and "10804" both land here, so the part alone does not tell which of the two a
     * message carried.
     */
    public static final class _TextJson_Notification_SIE_Reward_Distribution$ extends MsgPart {
        public static final _TextJson_Notification_SIE_Reward_Distribution$ MODULE$ = new _TextJson_Notification_SIE_Reward_Distribution$();

        private _TextJson_Notification_SIE_Reward_Distribution$() {
            super("TextJson_Notification_SIE_Reward_Distribution", Kind.NOTICE);
        }
    }

    /**
     * Its name has the notification prefix, but the adapter singles this part out by identity, so
     * its row gets no tap action.
     */
    public static final class _TextJson_Notification_Otr_User_Client_Add$ extends MsgPart {
        public static final _TextJson_Notification_Otr_User_Client_Add$ MODULE$ = new _TextJson_Notification_Otr_User_Client_Add$();

        private _TextJson_Notification_Otr_User_Client_Add$() {
            super("TextJson_Notification_Otr_User_Client_Add", Kind.NOTICE);
        }
    }

    /**
     * Its name starts with TextJson_Notify_, not TextJson_Notification_, so the adapter's prefix
     * test misses it and the row has no tap action.
     */
    public static final class _TextJson_Notify_H5_Host_Authorization$ extends MsgPart {
        public static final _TextJson_Notify_H5_Host_Authorization$ MODULE$ = new _TextJson_Notify_H5_Host_Authorization$();

        private _TextJson_Notify_H5_Host_Authorization$() {
            super("TextJson_Notify_H5_Host_Authorization", Kind.NOTICE);
        }
    }

    /**
     * Also a TextJson_Notify_ part, so its row has no tap action.
     */
    public static final class _TextJson_Notify_Google_Verification_Code_Bind$ extends MsgPart {
        public static final _TextJson_Notify_Google_Verification_Code_Bind$ MODULE$ = new _TextJson_Notify_Google_Verification_Code_Bind$();

        private _TextJson_Notify_Google_Verification_Code_Bind$() {
            super("TextJson_Notify_Google_Verification_Code_Bind", Kind.NOTICE);
        }
    }

    /**
     * Likewise a TextJson_Notify_ part with no tap action.
     */
    public static final class _TextJson_Notify_Google_Verification_Code_UnBind$ extends MsgPart {
        public static final _TextJson_Notify_Google_Verification_Code_UnBind$ MODULE$ = new _TextJson_Notify_Google_Verification_Code_UnBind$();

        private _TextJson_Notify_Google_Verification_Code_UnBind$() {
            super("TextJson_Notify_Google_Verification_Code_UnBind", Kind.NOTICE);
        }
    }

    /**
     * Codes "20001" and "20008" and the group applet's notice code. A NOTICE without the
     * notification prefix, so its row has no tap action.
     */
    public static final class _TextJson_Server_Notification$ extends MsgPart {
        public static final _TextJson_Server_Notification$ MODULE$ = new _TextJson_Server_Notification$();

        private _TextJson_Server_Notification$() {
            super("TextJson_Server_Notification", Kind.NOTICE);
        }
    }

    /**
     * A NOTICE without the notification prefix; its row has no tap action.
     */
    public static final class _TextJson_Server_Add_User$ extends MsgPart {
        public static final _TextJson_Server_Add_User$ MODULE$ = new _TextJson_Server_Add_User$();

        private _TextJson_Server_Add_User$() {
            super("TextJson_Server_Add_User", Kind.NOTICE);
        }
    }

    /**
     * A NOTICE without the notification prefix, so no tap action either.
     */
    public static final class _TextJson_Official_Notification$ extends MsgPart {
        public static final _TextJson_Official_Notification$ MODULE$ = new _TextJson_Official_Notification$();

        private _TextJson_Official_Notification$() {
            super("TextJson_Official_Notification", Kind.NOTICE);
        }
    }

    public static final class _TextJson_Safety_Bind$ extends MsgPart {
        public static final _TextJson_Safety_Bind$ MODULE$ = new _TextJson_Safety_Bind$();

        private _TextJson_Safety_Bind$() {
            super("TextJson_Safety_Bind", Kind.NOTICE);
        }
    }

    public static final class _TextJson_Safety_Confirm$ extends MsgPart {
        public static final _TextJson_Safety_Confirm$ MODULE$ = new _TextJson_Safety_Confirm$();

        private _TextJson_Safety_Confirm$() {
            super("TextJson_Safety_Confirm", Kind.NOTICE);
        }
    }

    /**
     * Code "20010". It is shown as a notice set apart, and the adapter gives it no tap action.
     */
    public static final class _TextJson_Group_Participant_Invite$ extends MsgPart {
        public static final _TextJson_Group_Participant_Invite$ MODULE$ = new _TextJson_Group_Participant_Invite$();

        private _TextJson_Group_Participant_Invite$() {
            super("TextJson_Group_Participant_Invite", Kind.NOTICE);
        }
    }

    /**
     * Chosen by the HOUSE_NOTIFY_TYPE constant, the voice-room notice's code.
     */
    public static final class _TextJson_House_Notify$ extends MsgPart {
        public static final _TextJson_House_Notify$ MODULE$ = new _TextJson_House_Notify$();

        private _TextJson_House_Notify$() {
            super("TextJson_House_Notify", Kind.NOTICE);
        }
    }

    /**
     * Both the edit request code and its reply code map here, so the part alone does not tell a
     * request from a reply.
     */
    public static final class _TextJson_Conv_Msg_Edit_Verify$ extends MsgPart {
        public static final _TextJson_Conv_Msg_Edit_Verify$ MODULE$ = new _TextJson_Conv_Msg_Edit_Verify$();

        private _TextJson_Conv_Msg_Edit_Verify$() {
            super("TextJson_Conv_Msg_Edit_Verify", Kind.EDIT_VERIFY);
        }
    }

    /**
     * The fallback for a null or unmatched type and for an unmatched TEXTJSON code. Its TEXT kind
     * means such a message is drawn like ordinary text with its sender.
     */
    public static final class _Unknown$ extends MsgPart {
        public static final _Unknown$ MODULE$ = new _Unknown$();

        private _Unknown$() {
            super("Unknown", Kind.TEXT);
        }
    }
}
