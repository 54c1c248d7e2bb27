/*
 * Each time it is applied to a ConversationData, it does three steps in this order. It stores the
 * rewritten message through updateMessageContent with $$anonfun$apply$3, posts the same JSON to
 * the conversation through otrSync, and, for the two flag operate types, calls setEnabledEditMsg.
 * Results of the update and of the flag change arrive later, through $$anonfun$apply$4 and
 * $$anonfun$apply$5, on the view's execution context. msgType$1 is public and getView exists so
 * that those nested functions can reach them.
 */
package com.cydelor.zclient.messages.parts;

import com.zalnonex.common.utils.JsonUtils2;
import com.cydelor.api.Message;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageContent;
import com.cydelor.model.MessageData$;
import com.cydelor.model.MessageId;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.zclient.ConversationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import scala.MatchError;
import scala.Option$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * Sends an edit reply for one message in a conversation. It builds the operate-type JSON,
 * rewrites the stored message with it and sends it to the members. For the enable and disable
 * operate types it also sets the conversation's edit flag.
 */
public final class ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final ConvMsgEditVerifyPartView $outer;
  /**
   * Id of the message being answered: both the stored message to rewrite and the uid under which
   * the reply is sent.
   */
  private final MessageId messageId$1;
  /**
   * Public so $$anonfun$apply$3 can read it. It goes into the reply object, into the top-level
   * msgType and, wrapped in an Option, into the stored message's type.
   */
  public final String msgType$1;
  /**
   * Tested against ENABLE_EDIT_MSG and DISABLE_EDIT_MSG to decide whether the conversation flag
   * changes.
   */
  private final String operateType$1;

  public ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1(final ConvMsgEditVerifyPartView $outer, final MessageId messageId$1, final String msgType$1, final String operateType$1) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
    this.messageId$1 = messageId$1;
    this.msgType$1 = msgType$1;
    this.operateType$1 = operateType$1;
  }

  /**
   * Path back to the view for apply$4, for apply$5's logger and for MessageUpdateRunnable.
   */
  public ConvMsgEditVerifyPartView getView() {
    return this.$outer;
  }

  @Override
  public final Object apply(final Object v1) {
    this.sendSingleMsgEdit((ConversationData)v1);
    return BoxedUnit.UNIT;
  }

  public final void sendSingleMsgEdit(final ConversationData conv) {
    // jsonAll nests jsonContent under KEY_CONTENT. For example, msgType$1 "x" gives msgType "x",
    // the operate key set to operateType$1, and the content key holding an object whose reply is
    // "x".
    final JSONObject jsonContent = new JSONObject();
    final JSONObject jsonAll = new JSONObject();
    try {
      jsonContent.put("reply", (Object)this.msgType$1);
      // The members' phones read the answer's kind from its msgType.
      jsonAll.put("msgType", (Object)this.msgType$1);
      jsonAll.put(JsonUtils2.KEY_OPERATE_TYPE, (Object)this.operateType$1);
      jsonAll.put(JsonUtils2.KEY_CONTENT, (Object)jsonContent);
    }
    catch (final JSONException e) {
      e.printStackTrace();
    }
    // Parses jsonAll back into a pair of message type and content sequence, starting from an empty
    // sequence of existing content.
    final Tuple2<Message.Type, Seq<MessageContent>> s = MessageData$.MODULE$.messageContentJson(jsonAll.toString(), Seq$.MODULE$.empty(), MessageData$.MODULE$.messageContentJson$default$3(), MessageData$.MODULE$.messageContentJson$default$4());
    // A null pair reaches the MatchError at the end, so nothing is stored, sent or flagged.
    if (s != null) {
      final Message.Type msgTp = s._1();
      final Seq ct0 = s._2();
      final Tuple2 tuple2 = new Tuple2((Object)msgTp, (Object)ct0);
      final Message.Type msgTp2 = (Message.Type)tuple2._1();
      final Seq ct2 = (Seq)tuple2._2();
      // apply$3 receives jsonAll and the parsed sequence. When the update's result arrives,
      // apply$4 either posts it to the view or logs a warning.
      this.$outer.getMessagesController().updateMessageContent(conv.id(), this.messageId$1, new ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$3(this, jsonAll, ct2)).foreach(new ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$4(this, jsonAll), this.$outer.getExecutionContext());
      // The answer goes to the members under the request's id: their phones show it in the request's
      // place and set their edit flag to it.
      ((ConversationActivity) this.$outer.getContext()).conversationController().serviceContext().otrSync().postOtrMessage(conv.id(),
          package$GenericMessage$.MODULE$.apply(this.messageId$1.uid(), GenericContent$TextJson$.MODULE$.apply(jsonAll.toString()), GenericContent$TextJson$.MODULE$), Option$.MODULE$.empty(), 0);
      // The flag value is the result of the ENABLE_EDIT_MSG test, so DISABLE_EDIT_MSG yields
      // false. Unlike updateConvMsgEdit$1, this calls setEnabledEditMsg even when the conversation
      // already holds that value.
      if (JsonUtils2.TextUtils2.ENABLE_EDIT_MSG.equals(this.operateType$1) || JsonUtils2.TextUtils2.DISABLE_EDIT_MSG.equals(this.operateType$1)) {
        // $$anonfun$apply$5 logs the conversation that comes back from the flag change.
        this.$outer.getMessagesController().setEnabledEditMsg(conv.id(), JsonUtils2.TextUtils2.ENABLE_EDIT_MSG.equals(this.operateType$1)).foreach(new ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5(this), this.$outer.getExecutionContext());
      }
      return;
    }
    throw new MatchError((Object)s);
  }
}
