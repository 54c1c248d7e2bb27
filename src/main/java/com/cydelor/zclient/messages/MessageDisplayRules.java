/*
 * Decides how messages are presented in a conversation: which parts count as notifications,
 * whether a message or its sender is shown given the previous message, whether a message joins its
 * neighbours, and how much padding a part gets. One instance is built during class initialization
 * and reached through INSTANCE. Apart from the log tag, its state is fixed once constructed. Most
 * checks read the message type and, for TEXTJSON messages, the type string that
 * JsonUtils2.TextUtils2.getMsgType extracts from the content type. The show rules combine the
 * smaller predicates below, computeMargins hands off to computeMarginFlags, and computePaddings
 * turns MessageView margin rules into pixel sizes.
 */
package com.cydelor.zclient.messages;

import com.cydelor.log.DerivedLogTagSupport;

import android.content.Context;
import android.view.ViewGroup;

import com.zalnonex.common.utils.JsonUtils2;
import com.cydelor.api.IConversation;
import com.cydelor.api.Message;
import com.cydelor.model.MessageContent;
import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;
import com.cydelor.model.package_;
import com.cydelor.service.messages.MessageAndLikes;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ViewHelper;
import com.cydelor.zclient.messages.parts.SettingsUpdateNames;
import com.cydelor.zclient.utils.ContextUtils;

import java.util.Objects;

import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Some;
import scala.Tuple2;
import scala.Tuple2$mcII$sp;
import scala.Tuple2$mcZZ$sp;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;

/**
 * Singleton holder of the display rules. It implements DerivedLogTag so that logging helpers and
 * createView can read logTag(). Only the private constructor creates an instance, and it is called
 * from the static initializer.
 */
public final class MessageDisplayRules implements com.cydelor.log.BasicLogging.LogTag.DerivedLogTag
{
    /**
     * Assigned inside the constructor, not from the static block's result. Callers reach the rules
     * through this field, which is non-null once class initialization has finished.
     */
    public static MessageDisplayRules INSTANCE = null;
    /**
     * Holds whatever string the setter below last received. logTag() returns null until that
     * setter has run.
     */
    private String logTagName;
    /**
     * The nine message types treated as content: the same nine that isNonContentType checks one by
     * one. It is a scala.collection.immutable.Set, so getDisplayableTypes can hand out the field
     * itself without callers being able to change it.
     */
    private final Set<Message.Type> displayableTypes;
    /**
     * The same nine types plus KNOCK, ten in all. It is likewise immutable once built.
     */
    private final Set<Message.Type> typesWithKnock;
    /**
     * Fixed at 0 in the constructor. getCountForType returns it for every type.
     */
    private final int defaultCount;

    static {
        // Runs on first use of the class. The constructor stores the new instance in INSTANCE, so
        // the expression's value is not kept here.
        new MessageDisplayRules();
    }

    /**
     * The order of steps matters: INSTANCE is published first, then the log tag is set up, and
     * only then are the two type sets built. Anything that reads INSTANCE during
     * DerivedLogTagSupport.init therefore still sees both sets as null.
     */
    private MessageDisplayRules() {
        super();
        MessageDisplayRules.INSTANCE = this;
        DerivedLogTagSupport.init(this);
        // The Java array is wrapped into a Scala sequence and passed to Set.apply. The raw cast
        // bridges the Scala generic signature to the Java field type. Duplicate entries would
        // collapse into one, but none are listed.
        this.displayableTypes = (Set) Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray((Object[])new Message.Type[] { Message.Type.TEXT, Message.Type.TEXTJSON, Message.Type.TEXT_EMOJI_ONLY, Message.Type.ANY_ASSET, Message.Type.ASSET, Message.Type.AUDIO_ASSET, Message.Type.VIDEO_ASSET, Message.Type.LOCATION, Message.Type.RICH_MEDIA }));
        // Differs from displayableTypes only by the trailing KNOCK. A type added to one list is
        // therefore absent from the other unless it is added there too.
        this.typesWithKnock = (Set) Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray((Object[])new Message.Type[] { Message.Type.TEXT, Message.Type.TEXTJSON, Message.Type.TEXT_EMOJI_ONLY, Message.Type.ANY_ASSET, Message.Type.ASSET, Message.Type.AUDIO_ASSET, Message.Type.VIDEO_ASSET, Message.Type.LOCATION, Message.Type.RICH_MEDIA, Message.Type.KNOCK }));
        this.defaultCount = 0;
    }

    /**
     * Implements the setter that the DerivedLogTag interface declares for its tag value. It stores
     * the string as given, replacing any earlier value, with no null check.
     */
    @Override
    public void com$waz$log$BasicLogging$LogTag$DerivedLogTag$_setter_$logTag_$eq(final String logTagName) {
        this.logTagName = logTagName;
    }

    @Override
    public String logTag() {
        return this.logTagName;
    }

    /**
     * Returns true only when partDesc is non-null and its part equals one of the 29 MsgPart
     * singletons tested below. A null partDesc, or a part matching none of them, gives false. A
     * new notification part has to be given its own block here, otherwise this method reports
     * false for it.
     */
    public boolean isNotificationPart(final MessageViewLayout.PartDesc partDesc) {
        // Stays false on every path that returns early. Only the single assignment after the
        // nested blocks turns it true.
        boolean isNotification = false;
        if (partDesc != null) {
            final MsgPart part = partDesc.part();
            // Each block compares part with one singleton. A match breaks out of the enclosing
            // labelled block, skipping all later checks, and lands on the assignment to true. A
            // miss moves on to the next, more deeply nested block.
            final MsgPart _TextJson_Notification_RedBag_Refound$ = MsgPart._TextJson_Notification_RedBag_Refound$.MODULE$;
            Label_0158: {
                // equals is called on the singleton rather than on part, so a null part never
                // throws. The null branch only lets a null singleton match a null part; with a
                // non-null singleton, the else branch decides.
                if (_TextJson_Notification_RedBag_Refound$ == null) {
                    if (part == null) {
                        break Label_0158;
                    }
                }
                else if (_TextJson_Notification_RedBag_Refound$.equals(part)) {
                    break Label_0158;
                }
                // Reached only after a miss on the singleton above. Every later block repeats the
                // same shape, one nesting level deeper.
                final MsgPart _TextJson_Notification_Transfer_In$ = MsgPart._TextJson_Notification_Transfer_In$.MODULE$;
                Label_0170: {
                    if (_TextJson_Notification_Transfer_In$ == null) {
                        if (part == null) {
                            break Label_0170;
                        }
                    }
                    else if (_TextJson_Notification_Transfer_In$.equals(part)) {
                        break Label_0170;
                    }
                    final MsgPart _TextJson_Notification_Transfer_Out$ = MsgPart._TextJson_Notification_Transfer_Out$.MODULE$;
                    Label_0182: {
                        if (_TextJson_Notification_Transfer_Out$ == null) {
                            if (part == null) {
                                break Label_0182;
                            }
                        }
                        else if (_TextJson_Notification_Transfer_Out$.equals(part)) {
                            break Label_0182;
                        }
                        // The order of the candidates affects only how many comparisons run before
                        // a match, not the result, since every match ends in the same assignment.
                        final MsgPart _TextJson_Notification_BB_Refound$ = MsgPart._TextJson_Notification_BB_Refound$.MODULE$;
                        Label_0194: {
                            if (_TextJson_Notification_BB_Refound$ == null) {
                                if (part == null) {
                                    break Label_0194;
                                }
                            }
                            else if (_TextJson_Notification_BB_Refound$.equals(part)) {
                                break Label_0194;
                            }
                            final MsgPart _TextJson_Notification_BB_Transfer_In$ = MsgPart._TextJson_Notification_BB_Transfer_In$.MODULE$;
                            Label_0206: {
                                if (_TextJson_Notification_BB_Transfer_In$ == null) {
                                    if (part == null) {
                                        break Label_0206;
                                    }
                                }
                                else if (_TextJson_Notification_BB_Transfer_In$.equals(part)) {
                                    break Label_0206;
                                }
                                final MsgPart _TextJson_Notification_BB_Transfer_Out$ = MsgPart._TextJson_Notification_BB_Transfer_Out$.MODULE$;
                                Label_0218: {
                                    if (_TextJson_Notification_BB_Transfer_Out$ == null) {
                                        if (part == null) {
                                            break Label_0218;
                                        }
                                    }
                                    else if (_TextJson_Notification_BB_Transfer_Out$.equals(part)) {
                                        break Label_0218;
                                    }
                                    final MsgPart _TextJson_Notification_OTC_Refound$ = MsgPart._TextJson_Notification_OTC_Refound$.MODULE$;
                                    Label_0230: {
                                        if (_TextJson_Notification_OTC_Refound$ == null) {
                                            if (part == null) {
                                                break Label_0230;
                                            }
                                        }
                                        else if (_TextJson_Notification_OTC_Refound$.equals(part)) {
                                            break Label_0230;
                                        }
                                        final MsgPart _TextJson_Notification_OTC_Transfer_In$ = MsgPart._TextJson_Notification_OTC_Transfer_In$.MODULE$;
                                        Label_0242: {
                                            if (_TextJson_Notification_OTC_Transfer_In$ == null) {
                                                if (part == null) {
                                                    break Label_0242;
                                                }
                                            }
                                            else if (_TextJson_Notification_OTC_Transfer_In$.equals(part)) {
                                                break Label_0242;
                                            }
                                            final MsgPart _TextJson_Notification_OTC_Transfer_Out$ = MsgPart._TextJson_Notification_OTC_Transfer_Out$.MODULE$;
                                            Label_0254: {
                                                if (_TextJson_Notification_OTC_Transfer_Out$ == null) {
                                                    if (part == null) {
                                                        break Label_0254;
                                                    }
                                                }
                                                else if (_TextJson_Notification_OTC_Transfer_Out$.equals(part)) {
                                                    break Label_0254;
                                                }
                                                final MsgPart _TextJson_Notification_Block_Chain_Refound$ = MsgPart._TextJson_Notification_Block_Chain_Refound$.MODULE$;
                                                Label_0266: {
                                                    if (_TextJson_Notification_Block_Chain_Refound$ == null) {
                                                        if (part == null) {
                                                            break Label_0266;
                                                        }
                                                    }
                                                    else if (_TextJson_Notification_Block_Chain_Refound$.equals(part)) {
                                                        break Label_0266;
                                                    }
                                                    final MsgPart _TextJson_Notification_Block_Chain_Transfer_In$ = MsgPart._TextJson_Notification_Block_Chain_Transfer_In$.MODULE$;
                                                    Label_0278: {
                                                        if (_TextJson_Notification_Block_Chain_Transfer_In$ == null) {
                                                            if (part == null) {
                                                                break Label_0278;
                                                            }
                                                        }
                                                        else if (_TextJson_Notification_Block_Chain_Transfer_In$.equals(part)) {
                                                            break Label_0278;
                                                        }
                                                        final MsgPart _TextJson_Notification_Block_Chain_Transfer_Out$ = MsgPart._TextJson_Notification_Block_Chain_Transfer_Out$.MODULE$;
                                                        Label_0290: {
                                                            if (_TextJson_Notification_Block_Chain_Transfer_Out$ == null) {
                                                                if (part == null) {
                                                                    break Label_0290;
                                                                }
                                                            }
                                                            else if (_TextJson_Notification_Block_Chain_Transfer_Out$.equals(part)) {
                                                                break Label_0290;
                                                            }
                                                            // The Open_Api and SIE parts follow the transfer and
                                                            // refund parts. They are treated exactly like them:
                                                            // any match makes the method return true.
                                                            final MsgPart _TextJson_Notification_Open_Api_Payment$ = MsgPart._TextJson_Notification_Open_Api_Payment$.MODULE$;
                                                            Label_0302: {
                                                                if (_TextJson_Notification_Open_Api_Payment$ == null) {
                                                                    if (part == null) {
                                                                        break Label_0302;
                                                                    }
                                                                }
                                                                else if (_TextJson_Notification_Open_Api_Payment$.equals(part)) {
                                                                    break Label_0302;
                                                                }
                                                                final MsgPart _TextJson_Notification_Open_Api_Recharge$ = MsgPart._TextJson_Notification_Open_Api_Recharge$.MODULE$;
                                                                Label_0314: {
                                                                    if (_TextJson_Notification_Open_Api_Recharge$ == null) {
                                                                        if (part == null) {
                                                                            break Label_0314;
                                                                        }
                                                                    }
                                                                    else if (_TextJson_Notification_Open_Api_Recharge$.equals(part)) {
                                                                        break Label_0314;
                                                                    }
                                                                    final MsgPart _TextJson_Notification_Open_Api_Reward_Distribution$ = MsgPart._TextJson_Notification_Open_Api_Reward_Distribution$.MODULE$;
                                                                    Label_0326: {
                                                                        if (_TextJson_Notification_Open_Api_Reward_Distribution$ == null) {
                                                                            if (part == null) {
                                                                                break Label_0326;
                                                                            }
                                                                        }
                                                                        else if (_TextJson_Notification_Open_Api_Reward_Distribution$.equals(part)) {
                                                                            break Label_0326;
                                                                        }
                                                                        final MsgPart _TextJson_Notification_Open_Api_Get_Cash$ = MsgPart._TextJson_Notification_Open_Api_Get_Cash$.MODULE$;
                                                                        Label_0338: {
                                                                            if (_TextJson_Notification_Open_Api_Get_Cash$ == null) {
                                                                                if (part == null) {
                                                                                    break Label_0338;
                                                                                }
                                                                            }
                                                                            else if (_TextJson_Notification_Open_Api_Get_Cash$.equals(part)) {
                                                                                break Label_0338;
                                                                            }
                                                                            final MsgPart _TextJson_Notification_SIE_Increase_Payment$ = MsgPart._TextJson_Notification_SIE_Increase_Payment$.MODULE$;
                                                                            Label_0350: {
                                                                                if (_TextJson_Notification_SIE_Increase_Payment$ == null) {
                                                                                    if (part == null) {
                                                                                        break Label_0350;
                                                                                    }
                                                                                }
                                                                                else if (_TextJson_Notification_SIE_Increase_Payment$.equals(part)) {
                                                                                    break Label_0350;
                                                                                }
                                                                                final MsgPart _TextJson_Notification_SIE_Deduction$ = MsgPart._TextJson_Notification_SIE_Deduction$.MODULE$;
                                                                                Label_0362: {
                                                                                    if (_TextJson_Notification_SIE_Deduction$ == null) {
                                                                                        if (part == null) {
                                                                                            break Label_0362;
                                                                                        }
                                                                                    }
                                                                                    else if (_TextJson_Notification_SIE_Deduction$.equals(part)) {
                                                                                        break Label_0362;
                                                                                    }
                                                                                    final MsgPart _TextJson_Notification_SIE_Reward_Distribution$ = MsgPart._TextJson_Notification_SIE_Reward_Distribution$.MODULE$;
                                                                                    Label_0374: {
                                                                                        if (_TextJson_Notification_SIE_Reward_Distribution$ == null) {
                                                                                            if (part == null) {
                                                                                                break Label_0374;
                                                                                            }
                                                                                        }
                                                                                        else if (_TextJson_Notification_SIE_Reward_Distribution$.equals(part)) {
                                                                                            break Label_0374;
                                                                                        }
                                                                                        // The remaining candidates are the Otr, Notify,
                                                                                        // Server, Official, Display and Safety parts. They
                                                                                        // count as notification parts under the same rule.
                                                                                        final MsgPart _TextJson_Notification_Otr_User_Client_Add$ = MsgPart._TextJson_Notification_Otr_User_Client_Add$.MODULE$;
                                                                                        Label_0386: {
                                                                                            if (_TextJson_Notification_Otr_User_Client_Add$ == null) {
                                                                                                if (part == null) {
                                                                                                    break Label_0386;
                                                                                                }
                                                                                            }
                                                                                            else if (_TextJson_Notification_Otr_User_Client_Add$.equals(part)) {
                                                                                                break Label_0386;
                                                                                            }
                                                                                            final MsgPart _TextJson_Notify_H5_Host_Authorization$ = MsgPart._TextJson_Notify_H5_Host_Authorization$.MODULE$;
                                                                                            Label_0398: {
                                                                                                if (_TextJson_Notify_H5_Host_Authorization$ == null) {
                                                                                                    if (part == null) {
                                                                                                        break Label_0398;
                                                                                                    }
                                                                                                }
                                                                                                else if (_TextJson_Notify_H5_Host_Authorization$.equals(part)) {
                                                                                                    break Label_0398;
                                                                                                }
                                                                                                final MsgPart _TextJson_Notify_Google_Verification_Code_Bind$ = MsgPart._TextJson_Notify_Google_Verification_Code_Bind$.MODULE$;
                                                                                                Label_0410: {
                                                                                                    if (_TextJson_Notify_Google_Verification_Code_Bind$ == null) {
                                                                                                        if (part == null) {
                                                                                                            break Label_0410;
                                                                                                        }
                                                                                                    }
                                                                                                    else if (_TextJson_Notify_Google_Verification_Code_Bind$.equals(part)) {
                                                                                                        break Label_0410;
                                                                                                    }
                                                                                                    final MsgPart _TextJson_Notify_Google_Verification_Code_UnBind$ = MsgPart._TextJson_Notify_Google_Verification_Code_UnBind$.MODULE$;
                                                                                                    Label_0422: {
                                                                                                        if (_TextJson_Notify_Google_Verification_Code_UnBind$ == null) {
                                                                                                            if (part == null) {
                                                                                                                break Label_0422;
                                                                                                            }
                                                                                                        }
                                                                                                        else if (_TextJson_Notify_Google_Verification_Code_UnBind$.equals(part)) {
                                                                                                            break Label_0422;
                                                                                                        }
                                                                                                        final MsgPart _TextJson_Server_Notification$ = MsgPart._TextJson_Server_Notification$.MODULE$;
                                                                                                        Label_0434: {
                                                                                                            if (_TextJson_Server_Notification$ == null) {
                                                                                                                if (part == null) {
                                                                                                                    break Label_0434;
                                                                                                                }
                                                                                                            }
                                                                                                            else if (_TextJson_Server_Notification$.equals(part)) {
                                                                                                                break Label_0434;
                                                                                                            }
                                                                                                            final MsgPart _TextJson_Official_Notification$ = MsgPart._TextJson_Official_Notification$.MODULE$;
                                                                                                            Label_0446: {
                                                                                                                if (_TextJson_Official_Notification$ == null) {
                                                                                                                    if (part == null) {
                                                                                                                        break Label_0446;
                                                                                                                    }
                                                                                                                }
                                                                                                                else if (_TextJson_Official_Notification$.equals(part)) {
                                                                                                                    break Label_0446;
                                                                                                                }
                                                                                                                final MsgPart _TextJson_Display$ = MsgPart._TextJson_Display$.MODULE$;
                                                                                                                Label_0458: {
                                                                                                                    if (_TextJson_Display$ == null) {
                                                                                                                        if (part == null) {
                                                                                                                            break Label_0458;
                                                                                                                        }
                                                                                                                    }
                                                                                                                    else if (_TextJson_Display$.equals(part)) {
                                                                                                                        break Label_0458;
                                                                                                                    }
                                                                                                                    final MsgPart _TextJson_Server_Add_User$ = MsgPart._TextJson_Server_Add_User$.MODULE$;
                                                                                                                    Label_0470: {
                                                                                                                        if (_TextJson_Server_Add_User$ == null) {
                                                                                                                            if (part == null) {
                                                                                                                                break Label_0470;
                                                                                                                            }
                                                                                                                        }
                                                                                                                        else if (_TextJson_Server_Add_User$.equals(part)) {
                                                                                                                            break Label_0470;
                                                                                                                        }
                                                                                                                        final MsgPart _TextJson_Safety_Bind$ = MsgPart._TextJson_Safety_Bind$.MODULE$;
                                                                                                                        Label_0482: {
                                                                                                                            if (_TextJson_Safety_Bind$ == null) {
                                                                                                                                if (part == null) {
                                                                                                                                    break Label_0482;
                                                                                                                                }
                                                                                                                            }
                                                                                                                            else if (_TextJson_Safety_Bind$.equals(part)) {
                                                                                                                                break Label_0482;
                                                                                                                            }
                                                                                                                            // The last candidate is tested without a label of
                                                                                                                            // its own. A miss here returns false at once, while
                                                                                                                            // a match falls out of every enclosing block to the
                                                                                                                            // assignment below.
                                                                                                                            final MsgPart _TextJson_Safety_Confirm$ = MsgPart._TextJson_Safety_Confirm$.MODULE$;
                                                                                                                            if (_TextJson_Safety_Confirm$ == null) {
                                                                                                                                if (part == null) {
                                                                                                                                    return isNotification;
                                                                                                                                }
                                                                                                                            }
                                                                                                                            else if (!_TextJson_Safety_Confirm$.equals(part)) {
                                                                                                                                return isNotification;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only through a match in one of the blocks above. A null partDesc skips the
            // whole if and returns the initial false.
            isNotification = true;
        }
        return isNotification;
    }

    /**
     * For TEXTJSON messages, the answer comes from JsonUtils2.TextUtils2.isTextualType applied to
     * the extracted type string. Every other type is checked against a fixed list of eight:
     * displayableTypes minus TEXTJSON. RECALLED, the OTR and device types, and a null type all
     * give false.
     */
    public boolean isTextualMessage(MessageData message) {
        final Message.Type type = message.msgType();
        // equals is called on the constant, so a null msgType does not throw. It falls through to
        // the list below, where it matches nothing.
        if (Message.Type.TEXTJSON.equals(type)) {
            // contentType() is an Option. getOrElse with a function returning an empty string
            // means getMsgType always receives a string, even when the message has no content
            // type.
            final String extractString = JsonUtils2.TextUtils2.getMsgType(message.contentType().getOrElse(new AbstractFunction0<String>() {
                @Override
                public String apply() {
                    return "";
                }
            }));
            return JsonUtils2.TextUtils2.isTextualType(extractString);
        }
        // This also leaves out knocks
        return Message.Type.TEXT.equals(type)
                || Message.Type.ASSET.equals(type)
                || Message.Type.ANY_ASSET.equals(type)
                || Message.Type.AUDIO_ASSET.equals(type)
                || Message.Type.VIDEO_ASSET.equals(type)
                || Message.Type.LOCATION.equals(type)
                || Message.Type.RICH_MEDIA.equals(type)
                || Message.Type.TEXT_EMOJI_ONLY.equals(type);
    }

    /**
     * True only for TEXTJSON messages whose extracted type JsonUtils2.TextUtils2.isVisibleType
     * accepts. The && stops evaluation after a failed type test, so non-TEXTJSON messages never
     * have their content type read. The show rules apply this to the previous message to pick
     * their branch.
     */
    public boolean isTextJsonVisible(final MessageData message) {
        final Message.Type type = message.msgType();
        final Message.Type typeJson = Message.Type.TEXTJSON;
        // The null-aware comparison makes a null msgType equal to TEXTJSON only if that constant
        // were itself null.
        return (type == null ? typeJson == null : type.equals(typeJson))
                && JsonUtils2.TextUtils2.isVisibleType(JsonUtils2.TextUtils2.getMsgType(message.contentType().getOrElse(new AbstractFunction0<String>() {
            @Override
            public String apply() {
                return "";
            }
        })));
    }

    /**
     * A message counts as edited when its editTime differs from RemoteInstant's Epoch, which plays
     * the role of no edit. For example, an editTime equal to Epoch gives false and any other
     * instant gives true. A null editTime gives true whenever Epoch is non-null.
     */
    public boolean isEdited(MessageData message) {
        final RemoteInstant editTime = message.editTime();
        final RemoteInstant epoch = RemoteInstant$.MODULE$.Epoch();
        return editTime == null ?
                epoch != null:
                !editTime.equals(epoch);
    }

    /**
     * True only when msgType equals RECALLED. A null type matches only if the constant were also
     * null. shouldShowMessageOnUpdate calls this to force recalled messages through before its
     * other rules.
     */
    public boolean isRecalled(MessageData message) {
        final Message.Type type = message.msgType();
        final Message.Type recalledType = Message.Type.RECALLED;
        if (type == null) {
            return recalledType == null;
        } else {
            return type.equals(recalledType);
        }
    }

    /**
     * Indicates if a message should be shown.
     *
     * @param conversationType the type of the containing conversation.
     * @param prev Any previous {@link MessageData message} that might exist.
     * @param currentMessage the up for display {@link MessageData} in question
     * @return indicating whether the current message should be displayed.
     */
    public boolean shouldShowMessage(IConversation.Type conversationType, Option<MessageData> prev, MessageData currentMessage, boolean isLast) {
        // All flags are computed up front, whichever branch later uses them: whether the current
        // message is textual, recalled, a knock or a sender-kind TEXTJSON; whether the
        // conversation is a group; and how prev relates to the current message.
        final boolean isTextualMessage = isTextualMessage(currentMessage);
        final Message.Type currentType = currentMessage.msgType();
        final Message.Type recalledType = Message.Type.RECALLED;
        final boolean isRecalled = currentType == null ? recalledType == null : currentType.equals(recalledType);
        final Message.Type knockType = Message.Type.KNOCK;
        final boolean isKnock = currentType == null ? knockType == null : currentType.equals(knockType);
        // Only GROUP and THROUSANDS_GROUP count as groups, and a null conversation type counts as
        // not a group. That turns off every group-only clause below, leaving mainly the TEXTJSON
        // paths.
        final boolean isGroup = conversationType != null
                && (conversationType.equals(IConversation.Type.GROUP) || conversationType.equals(IConversation.Type.THROUSANDS_GROUP));
        final boolean isDifferentSender;
        // With no previous message, the sender counts as different. With one, user ids are
        // compared with equals, so two null ids count as the same sender and a null id against a
        // non-null one counts as different.
        if (!prev.isEmpty()) {
            // option2Iterable(prev).head() reads the Option's value. It is reached only when prev
            // is non-empty, so head never meets an empty collection.
            final UserId prevUserId = ((MessageData) Option$.MODULE$.option2Iterable(prev).head()).userId();
            final UserId userId = currentMessage.userId();
            isDifferentSender = prevUserId == null ? userId != null : !prevUserId.equals(userId);
        } else {
            isDifferentSender = true;
        }
        // True when the previous message is a TEXTJSON of a visible type. This flag alone selects
        // which of the two branches below runs.
        final boolean isPrevTextMessage = prev.nonEmpty() && isTextJsonVisible((MessageData) Option$.MODULE$.option2Iterable(prev).head());
        // False when prev is empty, so a missing previous message can never satisfy the second
        // alternative of the final expression.
        final boolean isPrevNonContentType = isNonContentType(prev);
        // A sender-kind TEXTJSON current message makes both branches return true, even when it is
        // the last item.
        final boolean isTextJson = isTextJsonOfKind(currentMessage);
        final boolean isPrevTextJson = prev.nonEmpty() && isTextJsonOfKind((MessageData) Option$.MODULE$.option2Iterable(prev).head());
        final boolean isNonContentType = isNonContentType(new Some(currentMessage));
        // Whenever isLast is true, every clause except isTextJson contains !isLast. In that case
        // the result equals isTextJson: a last message is shown only if it is a sender-kind
        // TEXTJSON.
        if (isPrevTextMessage) {
            //如果上一条消息可见
            if (isTextJson) {
                return true;
            } else if (
                    !isKnock
                            && !isRecalled
                            && !isOtrSystemMessage(currentMessage)
                            && !isLast
                            && isGroup
                            && isTextualMessage) {
                // After a visible TEXTJSON, a group message that is textual, not a knock, not
                // recalled, not an OTR or system message and not last returns true whoever sent
                // the previous message. isDifferentSender plays no part in this branch.
                return true;
            } else {
                // Otherwise the message is shown only when the previous message is a sender-kind
                // TEXTJSON, the current one is not last, and its type is one of the nine content
                // types.
                return isPrevTextJson
                        && !isLast
                        //新的类型是可显示的消息类型.
                        && !isNonContentType;
            }
        } else {
            if (isTextJson) {
                return true;
            } else {
                // && binds tighter than ||, so this is three alternatives. Let A mean not a knock,
                // not recalled, not an OTR or system message, not last, in a group and textual.
                // Then the result is A with a different sender, or A after a non-content previous
                // message, or a sender-kind TEXTJSON previous message followed by a content
                // message. Example: in a group, a non-system TEXT from u1 followed by one from u2
                // (not last) gives true; the same sender twice gives false.
                return
                        !isKnock
                                && !isRecalled
                                && !isOtrSystemMessage(currentMessage)
                                && !isLast
                                && isGroup
                                &&
                                isTextualMessage
                                && isDifferentSender || !isKnock
                                && !isRecalled
                                && !isOtrSystemMessage(currentMessage)
                                && !isLast
                                && isGroup
                                && isTextualMessage
                                && isPrevNonContentType ||
                                isPrevTextJson
                                        && !isLast
                                        //新的类型是可显示的消息类型.
                                        && !isNonContentType;
            }
        }
    }

    /**
     * Same as {@link #shouldShowMessage}, except that edited and recalled messages are always shown.
     */
    public boolean shouldShowMessageOnUpdate(final IConversation.Type conversationType, final Option<MessageData> prev, final MessageData currentMessage, final boolean isLast) {
        // Computes the same flags as shouldShowMessage, except isPrevNonContentType, which is
        // computed only inside the branch that uses it.
        final boolean isTextualMessage = isTextualMessage(currentMessage);
        final Message.Type currentType = currentMessage.msgType();
        final Message.Type recalledType = Message.Type.RECALLED;
        final boolean isRecalled = currentType == null ? recalledType == null : currentType.equals(recalledType);
        final Message.Type knockType = Message.Type.KNOCK;
        final boolean isKnock = currentType == null ? knockType == null : currentType.equals(knockType);
        final boolean isGroup = conversationType != null
                && (conversationType.equals(IConversation.Type.GROUP) || conversationType.equals(IConversation.Type.THROUSANDS_GROUP));
        final boolean isDifferentSender;
        if (!prev.isEmpty()) {
            final UserId prevUserId = ((MessageData) Option$.MODULE$.option2Iterable(prev).head()).userId();
            final UserId userId = currentMessage.userId();
            isDifferentSender = prevUserId == null ? userId != null : !prevUserId.equals(userId);
        } else {
            isDifferentSender = true;
        }
        final boolean isPrevTextMessage = prev.nonEmpty() && isTextJsonVisible((MessageData) Option$.MODULE$.option2Iterable(prev).head());
        final boolean isTextJson = isTextJsonOfKind(currentMessage);
        final boolean isPrevTextJson = prev.nonEmpty() && isTextJsonOfKind((MessageData) Option$.MODULE$.option2Iterable(prev).head());
        final boolean isNonContentType = isNonContentType(new Some(currentMessage));
        // Edited or recalled messages return true before any other rule, even when last or outside
        // a group. Because of this early return, the !isRecalled terms below are always true
        // whenever they are evaluated.
        if (isEdited(currentMessage) || isRecalled(currentMessage)) {
            return true;
        } else {
            // From here the rules match shouldShowMessage branch for branch, written as separate
            // if/else-if returns instead of one expression.
            if (isPrevTextMessage) {
                //如果上一条消息可见
                if (isTextJson) {
                    return true;
                } else if (
                        !isKnock
                                && !isRecalled
                                && !isOtrSystemMessage(currentMessage)
                                && !isLast
                                && isGroup
                                && isTextualMessage) {
                    return true;
                } else if (
                        isPrevTextJson
                                && !isLast
                                //新的类型是可显示的消息类型.
                                && !isNonContentType) {
                    return true;
                }

                // Reached only when none of the three conditions for a previous visible TEXTJSON
                // held.
                return false;
            } else {
                // prev is empty here, or it is not a visible TEXTJSON. isNonContentType returns
                // false for an empty prev, which disables the second alternative below.
                final boolean isPrevNonContentType = isNonContentType(prev);
                if (isTextJson) {
                    return true;
                } else {
                    // These are the same three alternatives as in shouldShowMessage, grouped by &&
                    // binding tighter than ||. With an empty prev, they reduce to A alone, because
                    // the sender then counts as different.
                    return
                            !isKnock
                                    && !isRecalled
                                    && !isOtrSystemMessage(currentMessage)
                                    && !isLast
                                    && isGroup
                                    &&
                                    isTextualMessage
                                    && isDifferentSender || !isKnock
                                    && !isRecalled
                                    && !isOtrSystemMessage(currentMessage)
                                    && !isLast
                                    && isGroup
                                    && isTextualMessage
                                    && isPrevNonContentType ||
                                    isPrevTextJson
                                            && !isLast
                                            //新的类型是可显示的消息类型.
                                            && !isNonContentType;
                }
            }
        }
    }

    /**
     * Indicates whether for the current MessageData a sender should be visible or not.
     * @param conversationType the type of the containing conversation.
     * @param currentMessage the up for display {@link MessageData} in question
     * @param prev Any previous {@link MessageData message} that might exist.
     * @return indicating whether the sender should be displayed.
     */
    public boolean shouldShowSender(final IConversation.Type conversationType, final MessageData currentMessage, final boolean isLast, final Option<MessageData> prev) {

        // A null conversation type is never a group, so only the TEXTJSON test below can then give
        // true.
        final boolean isGroup = conversationType != null
                && (conversationType.equals(IConversation.Type.GROUP) || conversationType.equals(IConversation.Type.THROUSANDS_GROUP));
        // A sender-kind TEXTJSON message shows its sender in any conversation, even as the last
        // item. Any other message shows it only in a group, when not last and not an OTR or system
        // message. Example: a non-system TEXT in a group gives true when it is not last and false
        // when it is last.
        return isTextJsonOfKind(currentMessage)
                || (isGroup && !isLast && !isOtrSystemMessage(currentMessage));
    }

    /**
     * True only for TEXTJSON messages whose extracted type matches
     * JsonUtils2.TextUtils2.SENDER_TYPE. Every other message type returns false before its content
     * type is read.
     */
    public boolean isTextJsonOfKind(final MessageData currentMessage) {
        final Message.Type type = currentMessage.msgType();
        final Message.Type typeJson = Message.Type.TEXTJSON;
        if (type == null) {
            if (typeJson != null) {
                return false;
            }
        } else if (!type.equals(typeJson)) {
            return false;
        }
        // The extracted string is the receiver of equalsIgnoreCase, so letter case is ignored: an
        // upper-case and a lower-case spelling of SENDER_TYPE both match.
        return JsonUtils2.TextUtils2.getMsgType(currentMessage.contentType().getOrElse(new AbstractFunction0<String>() {
            @Override
            public String apply() {
                return "";
            }
        })).equalsIgnoreCase(JsonUtils2.TextUtils2.SENDER_TYPE);
    }

    /**
     * True if the message is present and its type is none of the text, asset, location or rich media types.
     */
    public boolean isNonContentType(final Option<MessageData> message) {
        // An empty Option is not a non-content type. Callers passing prev therefore get false when
        // there is no previous message.
        if (!message.nonEmpty()) {
            return false;
        }
        // The type is checked against nine types in turn, the same nine that make up
        // displayableTypes: TEXT, TEXTJSON, TEXT_EMOJI_ONLY, ANY_ASSET, VIDEO_ASSET, LOCATION,
        // RICH_MEDIA, AUDIO_ASSET and ASSET. Any match ends in false, and passing all nine gives
        // true. Each step reads msgType from the Option again.
        final Message.Type type1 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
        final Message.Type text = Message.Type.TEXT;
        boolean notText;
        // Each null-aware comparison treats a null msgType as unequal to a non-null constant. A
        // message with a null type therefore passes every step and yields true.
        if (type1 == null) {
            notText = (text != null);
        } else {
            notText = !type1.equals(text);
        }
        if (notText) {
            final Message.Type type2 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
            final Message.Type textJson = Message.Type.TEXTJSON;
            boolean notTextJson;
            if (type2 == null) {
                notTextJson = (textJson != null);
            } else {
                notTextJson = !type2.equals(textJson);
            }
            if (notTextJson) {
                final Message.Type type3 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
                final Message.Type emojiOnlyType = Message.Type.TEXT_EMOJI_ONLY;
                boolean notEmojiOnly;
                if (type3 == null) {
                    notEmojiOnly = (emojiOnlyType != null);
                } else {
                    notEmojiOnly = !type3.equals(emojiOnlyType);
                }
                if (notEmojiOnly) {
                    final Message.Type type4 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
                    final Message.Type anyAssetType = Message.Type.ANY_ASSET;
                    boolean notAnyAsset;
                    if (type4 == null) {
                        notAnyAsset = (anyAssetType != null);
                    } else {
                        notAnyAsset = !type4.equals(anyAssetType);
                    }
                    if (notAnyAsset) {
                        final Message.Type type5 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
                        final Message.Type videoAssetType = Message.Type.VIDEO_ASSET;
                        boolean notVideoAsset;
                        if (type5 == null) {
                            notVideoAsset = (videoAssetType != null);
                        } else {
                            notVideoAsset = !type5.equals(videoAssetType);
                        }
                        if (notVideoAsset) {
                            final Message.Type type6 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
                            final Message.Type locationType = Message.Type.LOCATION;
                            boolean notLocation;
                            if (type6 == null) {
                                notLocation = (locationType != null);
                            } else {
                                notLocation = !type6.equals(locationType);
                            }
                            if (notLocation) {
                                final Message.Type type7 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
                                final Message.Type richMediaType = Message.Type.RICH_MEDIA;
                                boolean notRichMedia;
                                if (type7 == null) {
                                    notRichMedia = (richMediaType != null);
                                } else {
                                    notRichMedia = !type7.equals(richMediaType);
                                }
                                if (notRichMedia) {
                                    final Message.Type type8 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
                                    final Message.Type audioAssetType = Message.Type.AUDIO_ASSET;
                                    boolean notAudioAsset;
                                    if (type8 == null) {
                                        notAudioAsset = (audioAssetType != null);
                                    } else {
                                        notAudioAsset = !type8.equals(audioAssetType);
                                    }
                                    if (notAudioAsset) {
                                        final Message.Type type9 = ((MessageData) Option$.MODULE$.option2Iterable(message).head()).msgType();
                                        final Message.Type assetType = Message.Type.ASSET;
                                        // ASSET is the ninth and last test, and its result is
                                        // returned directly. Example: a KNOCK passes all nine and
                                        // gives true, while an ASSET fails only here and gives
                                        // false.
                                        return type9 == null ? assetType != null : !type9.equals(assetType);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when the Option is empty, or when the type matched one of the first eight tests.
        return false;
    }

    /**
     * Passes an empty content Option and otherwise forwards its arguments unchanged. The result is
     * computeMarginFlags' (prev, next) pair of booleans, typed as Objects because the Tuple2 is
     * generic.
     */
    public Tuple2<Object, Object> computeMargins(final MessageAndLikes currentItem, final Option<MessageData> prev, final Option<MessageData> next, final MessageView.MsgBindOptions opts) {
        return computeMarginFlags(currentItem, prev, next, (Option<MessageContent>) (Option) None$.MODULE$, opts);
    }

    /**
     * Compares the user id strings after lower-casing both, so ids differing only in letter case
     * count as the same user. Both messages need non-null user ids, because str() is called on
     * each.
     */
    private final boolean isSameUser(final MessageData prevData, final MessageData currentData) {
        return prevData.userId().str().toLowerCase().equals(currentData.userId().str().toLowerCase());
    }

    /**
     * For TEXTJSON messages, returns the type string extracted from the content type, with an
     * empty string passed in when there is none. For every other message type it returns null,
     * which the Objects.equals calls in computeMarginFlags compare without throwing.
     */
    private final String getContentType(MessageData msg) {
        final Message.Type type = msg.msgType();
        final Message.Type textJsonType = Message.Type.TEXTJSON;
        return (type == null ? textJsonType == null : type.equals(textJsonType))
                ? JsonUtils2.TextUtils2.getMsgType(msg.contentType().getOrElse(new AbstractFunction0<String>() {
            @Override
            public String apply() {
                return "";
            }
        })) : null;
    }

    /**
     * Compares the json content type of the current item with the previous and the next message
     * and returns one flag for each side.
     */
    public Tuple2<Object, Object> computeMarginFlags(final MessageAndLikes currentItem, final Option<MessageData> prev, final Option<MessageData> next, final Option<MessageContent> content, final MessageView.MsgBindOptions opts) {
        // Each flag follows one rule. It is false when a separate type is involved (SEPARATE_TYPE,
        // SEPARATE_PREV_TYPE or SEPARATE_EXTRA_TYPE). Otherwise, when both messages are of the
        // same kind (both GROUPED_TYPE, both SENDER_TYPE, or both neither), it is the same-user
        // result. When the kinds differ, it is the different-user result.
        boolean prevResult;
        if (!prev.isEmpty()) {
            final MessageData prevData = prev.get();
            final String prevType = getContentType(prevData);
            // The current type is derived here and again for the next side, so that each neighbour
            // is compared with it by kind.
            final String currentType = getContentType(currentItem.message());
            // A previous message of a separate type forces false, whatever the current message is.
            if (Objects.equals(JsonUtils2.TextUtils2.SEPARATE_TYPE, prevType)
                    || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_PREV_TYPE, prevType)
                    || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_EXTRA_TYPE, prevType)) {
                prevResult = false;
            } else if (Objects.equals(JsonUtils2.TextUtils2.GROUPED_TYPE, prevType)) {
                // Previous of GROUPED_TYPE: a separate current gives false, a GROUPED_TYPE current
                // gives the same-user result, and anything else gives the opposite.
                if (Objects.equals(JsonUtils2.TextUtils2.SEPARATE_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_PREV_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_EXTRA_TYPE, currentType)) {
                    prevResult = false;
                } else if (Objects.equals(JsonUtils2.TextUtils2.GROUPED_TYPE, currentType)) {
                    prevResult = isSameUser(prevData, currentItem.message());
                } else {
                    // The kinds differ, for example GROUPED_TYPE followed by SENDER_TYPE or by
                    // neither kind. The flag is set only when the users differ.
                    prevResult = !isSameUser(prevData, currentItem.message());
                }
            } else if (Objects.equals(JsonUtils2.TextUtils2.SENDER_TYPE, prevType)) {
                // Previous of SENDER_TYPE mirrors the GROUPED_TYPE case, with SENDER_TYPE as the
                // matching kind.
                if (Objects.equals(JsonUtils2.TextUtils2.SEPARATE_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_PREV_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_EXTRA_TYPE, currentType)) {
                    prevResult = false;
                } else if (Objects.equals(JsonUtils2.TextUtils2.SENDER_TYPE, currentType)) {
                    prevResult = isSameUser(prevData, currentItem.message());
                } else {
                    prevResult = !isSameUser(prevData, currentItem.message());
                }
            } else {
                // The previous message is of none of the named kinds, so the matching kind for the
                // current message is also neither.
                if (Objects.equals(JsonUtils2.TextUtils2.SEPARATE_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_PREV_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_EXTRA_TYPE, currentType)) {
                    prevResult = false;
                } else if (Objects.equals(JsonUtils2.TextUtils2.GROUPED_TYPE, currentType)) {
                    // A GROUPED_TYPE current differs in kind from this previous message. Example:
                    // both from user u1 gives false; u1 then u2 gives true.
                    prevResult = !isSameUser(prevData, currentItem.message());
                } else if (!Objects.equals(JsonUtils2.TextUtils2.SENDER_TYPE, currentType)) {
                    // Both messages are of neither kind. Example: two such messages from u1 give
                    // true, and a change of sender gives false.
                    prevResult = isSameUser(prevData, currentItem.message());
                } else {
                    prevResult = !isSameUser(prevData, currentItem.message());
                }
            }
        }
        else {
            // No previous message means no flag on that side.
            prevResult = false;
        }
        // Starts false and stays false when next is empty, when next is SEPARATE_TYPE or
        // SEPARATE_EXTRA_TYPE, or when the current message is of any of the three separate types.
        boolean nextResult = false;
        if (!next.isEmpty()) {
            final MessageData nextData = next.get();
            final String nextType = getContentType(nextData);
            final String currentType = getContentType(currentItem.message());
            // Unlike the previous side, a next message of SEPARATE_PREV_TYPE does not force false
            // here. It falls into the final else and is treated as neither kind.
            if (!(Objects.equals(JsonUtils2.TextUtils2.SEPARATE_TYPE, nextType)
                    || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_EXTRA_TYPE, nextType))) {
                // Computed once, then tested inside each of the three kind branches below. A
                // separate current message leaves the flag false in all of them.
                final boolean currentSeparate = Objects.equals(JsonUtils2.TextUtils2.SEPARATE_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_PREV_TYPE, currentType)
                        || Objects.equals(JsonUtils2.TextUtils2.SEPARATE_EXTRA_TYPE, currentType);
                // Next of GROUPED_TYPE: a GROUPED_TYPE current gives the same-user result, and any
                // other non-separate current gives the opposite.
                if (Objects.equals(JsonUtils2.TextUtils2.GROUPED_TYPE, nextType)) {
                    if (!currentSeparate) {
                        if (Objects.equals(JsonUtils2.TextUtils2.GROUPED_TYPE, currentType)) {
                            nextResult = isSameUser(nextData, currentItem.message());
                        } else {
                            nextResult = !isSameUser(nextData, currentItem.message());
                        }
                    }
                } else if (Objects.equals(JsonUtils2.TextUtils2.SENDER_TYPE, nextType)) {
                    if (!currentSeparate) {
                        if (Objects.equals(JsonUtils2.TextUtils2.SENDER_TYPE, currentType)) {
                            nextResult = isSameUser(nextData, currentItem.message());
                        } else {
                            nextResult = !isSameUser(nextData, currentItem.message());
                        }
                    }
                } else {
                    // Next is neither GROUPED_TYPE nor SENDER_TYPE. A current of either named kind
                    // differs from it and gives the different-user result, while a current of
                    // neither kind gives the same-user result.
                    if (!currentSeparate) {
                        if (Objects.equals(JsonUtils2.TextUtils2.GROUPED_TYPE, currentType)) {
                            nextResult = !isSameUser(nextData, currentItem.message());
                        } else if (!Objects.equals(JsonUtils2.TextUtils2.SENDER_TYPE, currentType)) {
                            nextResult = isSameUser(nextData, currentItem.message());
                        } else {
                            nextResult = !isSameUser(nextData, currentItem.message());
                        }
                    }
                }
            }
        }
        // The boolean-specialized Tuple2 holds the prev flag first and the next flag second,
        // matching the order that callers of computeMargins receive.
        return new Tuple2$mcZZ$sp(prevResult, nextResult);
    }

    /**
     * True when the message reports itself as a system message, or when its type is
     * OTR_DEVICE_ADDED, OTR_UNVERIFIED, OTR_VERIFIED, STARTED_USING_DEVICE or OTR_MEMBER_ADDED.
     * equals is called on the constants, so a null type gives false unless isSystemMessage() is
     * true. The show-message and show-sender rules use this to exclude such messages.
     */
    public boolean isOtrSystemMessage(MessageData currentItem) {
        if (currentItem.isSystemMessage() || Message.Type.OTR_DEVICE_ADDED.equals(currentItem.msgType()) || Message.Type.OTR_UNVERIFIED.equals(currentItem.msgType()) || Message.Type.OTR_VERIFIED.equals(currentItem.msgType()) || Message.Type.STARTED_USING_DEVICE.equals(currentItem.msgType())) {
            return true;
        } else {
            return Message.Type.OTR_MEMBER_ADDED.equals(currentItem.msgType());
        }
    }


    /**
     * Returns the shared immutable set itself rather than a copy.
     */
    public Set<Message.Type> getDisplayableTypes() {
        return this.displayableTypes;
    }

    /**
     * Returns the ten-type set built in the constructor, KNOCK included.
     */
    public Set<Message.Type> getTypesWithKnock() {
        return this.typesWithKnock;
    }

    public int getDefaultCount() {
        return this.defaultCount;
    }

    /**
     * Ignores tpe and returns defaultCount, which is 0 for every type.
     */
    public int getCountForType(Message.Type tpe) {
        return this.getDefaultCount();
    }

    /**
     * Inflates R.layout.message_view against parent, passing false and this instance's log tag.
     * The result is cast, so the layout's root must be a MessageView, otherwise a
     * ClassCastException is thrown.
     */
    public MessageView createView(final ViewGroup parent, final int viewType) {
        return (MessageView) ViewHelper.MODULE$.inflate(R.layout.message_view, parent, false, this.logTag());
    }

    /**
     * Returns the top and bottom padding in pixels, derived from the margin rules of the neighbouring parts.
     */
    public Tuple2<Object, Object> computePaddings(final MessageAndLikes currentItem, final boolean included, final Option<Message.Type> prevTpe, final Option<Message.Type> nextTpe, final MsgPart currentPart, final MsgPart nextPart, final boolean isFirst, final Context context) {
        // bottom stays 0 unless the single check at the end applies. top is assigned exactly once
        // by the branches below, in density-independent units before conversion.
        int bottom = 0;
        int top;
        // With no previous type, top is 24 when the current part's margin rule is _SystemLike and
        // 0 otherwise. Neither included nor halveIf applies here.
        if (prevTpe.isEmpty()) {
            top = (!MessageView._SystemLike$.MODULE$.equals(MessageView.MarginRules.MODULE$.fromPart(currentPart))) ? 0 : 24;
        }
        else {
            // prevRule is derived from the previous message type together with the current part
            // and isFirst. currentRule is derived from the current part alone.
            final Tuple2<MessageView.MarginRule, MessageView.MarginRule> tuple2 = new Tuple2<>(MessageView.MarginRules.MODULE$.fromMessage(prevTpe.get(), currentPart, isFirst), MessageView.MarginRules.MODULE$.fromPart(currentPart));
            final MessageView.MarginRule prevRule = tuple2._1();
            final MessageView.MarginRule currentRule = tuple2._2();
            // The branches are tried in order and the first match wins. This first test holds
            // whenever currentRule is _TextLike, whatever prevRule is. Example: a _TextLike
            // current part gives halveIf(true, 16) = 8 when included, and 16 otherwise.
            if ((MessageView._TextLike$.MODULE$.equals(prevRule) && MessageView._TextLike$.MODULE$.equals(currentRule))
                    || MessageView._TextLike$.MODULE$.equals(currentRule)) {
                top = halveIf(included, 16);
            }
            else if (MessageView._TextLike$.MODULE$.equals(prevRule) && MessageView._FileLike$.MODULE$.equals(currentRule)) {
                top = halveIf(included, 16);
            }
            else if (MessageView._FileLike$.MODULE$.equals(prevRule) && MessageView._FileLike$.MODULE$.equals(currentRule)) {
                top = halveIf(included, 16);
            }
            else if (MessageView._ImageLike$.MODULE$.equals(prevRule) && MessageView._ImageLike$.MODULE$.equals(currentRule)) {
                top = halveIf(included, 16);
            }
            else if (MessageView._FileLike$.MODULE$.equals(prevRule) || MessageView._ImageLike$.MODULE$.equals(prevRule)
                    || MessageView._FileLike$.MODULE$.equals(currentRule) || MessageView._ImageLike$.MODULE$.equals(currentRule)) {
                top = halveIf(included, 16);
            }
            else if (MessageView._MissedCall$.MODULE$.equals(prevRule)) {
                top = halveIf(included, 16);
            }
            else if (MessageView._SystemLike$.MODULE$.equals(prevRule) || MessageView._SystemLike$.MODULE$.equals(currentRule)) {
                top = halveIf(included, 16);
            }
            else if (MessageView._InviteBanner$.MODULE$.equals(currentRule)) {
                // An _InviteBanner gets the usual gap only when nothing follows it (nextTpe
                // empty); otherwise its top is 0.
                top = nextTpe.isEmpty() ? halveIf(included, 16) : 0;
            }
            else if (!(MessageView._ConvUpdateSettingsRule$.MODULE$.equals(prevRule) || MessageView._ConvUpdateSettingsRule$.MODULE$.equals(currentRule))) {
                if (MessageView._Ping$.MODULE$.equals(currentRule) || MessageView._Ping$.MODULE$.equals(prevRule)) {
                    top = halveIf(included, 16);
                }
                else if (MessageView._MissedCall$.MODULE$.equals(currentRule)) {
                    top = halveIf(included, 16);
                }
                else if (MessageView._TextJson_Autoreply_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Autoreply_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Transfer_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Transfer_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_ReadBag_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_ReadBag_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_BB_Exchange_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_BB_Exchange_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_COMMUNITY_INVITE_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_COMMUNITY_INVITE_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Web_Program_Otc_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Web_Program_Otc_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Web_Program_Share_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Web_Program_Share_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Group_Participant_Invite_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Group_Participant_Invite_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Server_Notification_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Server_Notification_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_TextJson_Display_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_TextJson_Display_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_emojiGifPart_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_emojiGifPart_MarginRule$.MODULE$.equals(prevRule)) {
                    // Any of these TextJson rules on either side gets halveIf(included, 16), the
                    // same gap as text and files.
                    top = halveIf(included, 16);
                }
                else if (MessageView._TextJson_Wallet_Receipt_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Wallet_Receipt_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_BB_Exchange_Receipt_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_BB_Exchange_Receipt_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Screen_Shot_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Screen_Shot_MarginRule$.MODULE$.equals(prevRule)) {
                    // A fixed 8, not halved, for the receipt and screen-shot rules on either side,
                    // so included has no effect on them.
                    top = 8;
                }
                else if (MessageView._TextJson_Notification_Block_Chain_Refound_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_Block_Chain_Refound_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_RedBag_Refound_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_RedBag_Refound_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_Transfer_In_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_Transfer_In_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_Transfer_Out_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_Transfer_Out_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_Block_Chain_Transfer_In_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_Block_Chain_Transfer_In_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_Block_Chain_Transfer_Out_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_Block_Chain_Transfer_Out_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_BB_Refound_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_BB_Refound_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_BB_Transfer_In_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_BB_Transfer_In_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_BB_Transfer_Out_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_BB_Transfer_Out_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_OTC_Refound_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_OTC_Refound_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_OTC_Transfer_In_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_OTC_Transfer_In_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_OTC_Transfer_Out_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_OTC_Transfer_Out_MarginRule$.MODULE$.equals(prevRule)
                        || MessageView._TextJson_Notification_Open_Api_MarginRule$.MODULE$.equals(currentRule)
                        || MessageView._TextJson_Notification_Open_Api_MarginRule$.MODULE$.equals(prevRule)) {
                    // A fixed 15 for the notification rules on either side. halveIf is not
                    // applied, so an included part still gets 15.
                    top = 15;
                }
                else {
                    // Any other pair of rules gets no top padding.
                    top = 0;
                }
            }
            else {
                // the conversation name, or the message text when there is no name
                final String name = currentItem.message().name().fold(new AbstractFunction0<String>() {
                    @Override
                    public String apply() {
                        return currentItem.message().contentString();
                    }
                }, new AbstractFunction1<package_.Name, String>() {
                    @Override
                    public String apply(package_.Name value) {
                        return value.str();
                    }
                });
                // SettingsUpdateNames.matches decides the gap: a match gets 24 and anything else
                // gets 0, whatever included is.
                top = SettingsUpdateNames.MODULE$.matches(name) ? 24 : 0;
            }
        }
        // Bottom padding is added only when nothing follows (nextTpe empty) and the next part's
        // rule is _SystemLike. nextPart is passed to fromPart even in that case.
        if (nextTpe.isEmpty() && MessageView._SystemLike$.MODULE$.equals(MessageView.MarginRules.MODULE$.fromPart(nextPart))) {
            bottom = 24;
        }
        // Both values are converted with ContextUtils.toPx for the given context and returned as
        // (top, bottom) in an int-specialized Tuple2.
        return new Tuple2$mcII$sp(ContextUtils.instance.toPx(top, context), ContextUtils.instance.toPx(bottom, context));
    }

    /**
     * Integer division truncates: halveIf(true, 16) is 8, halveIf(true, 15) would be 7, and
     * halveIf(false, n) returns n unchanged.
     */
    public int halveIf(final boolean b, final int n) {
        return b ? (n / 2) : n;
    }
}
