/*
 * Rewrites a stored message for an edit reply. Given the current MessageData, it returns a copy
 * whose content is the reply JSON and whose type is the reply's message type string.
 * singleMsgEditReply$1 builds an instance and passes it to updateMessageContent as the
 * transformation for the message named by its messageId$1.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageData;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;

import org.json.JSONObject;

import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

public final class ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$3 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 $outer;
  private final JSONObject jsonContent$1;
  /**
   * Content sequence that messageContentJson parsed from the reply JSON; it is placed unchanged as
   * the copy's fifth argument.
   */
  private final Seq ct$1;

  public ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$3(ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 singleMsgEditReply$1, final JSONObject jsonContent$1, final Seq ct$1) {
    // Throwing null raises a NullPointerException, so a missing outer reference fails at
    // construction rather than on first use.
    if (singleMsgEditReply$1 == null) {
      throw null;
    }
    this.$outer = singleMsgEditReply$1;
    this.jsonContent$1 = jsonContent$1;
    this.ct$1 = ct$1;
  }

  @Override
  public final Object apply(final Object v1) {
    // The argument is cast to MessageData, so any other type fails with a ClassCastException.
    return copyWithReplyContent((MessageData)v1);
  }

  public final MessageData copyWithReplyContent(final MessageData message) {
    // Option$.apply turns a null msgType$1 into None, so a missing type string leaves the copy
    // with no type rather than Some(null).
    final Option msgTp = Option$.MODULE$.apply(this.$outer.msgType$1);
    final Seq ct = this.ct$1;
    // Wraps a single GenericMessage keyed by the message's own uid, whose text JSON is the full
    // string of jsonContent$1. singleMsgEditReply$1 passes its jsonAll here, so the stored copy
    // holds msgType, the operate type and the nested content object, not only the inner reply.
    final Seq c = Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[])new Messages.GenericMessage[] { package$GenericMessage$.MODULE$.apply(message.id().uid(), GenericContent$TextJson$.MODULE$.apply(this.jsonContent$1.toString()), GenericContent$TextJson$.MODULE$) }));
    // Twenty-nine of the 32 copy arguments come from copy$default, so they keep the message's
    // present values; the fifth gets ct, the sixth c and the twenty-seventh msgTp.
    return message.copy(message.copy$default$1(), message.copy$default$2(), message.copy$default$3(), message.copy$default$4(),
        ct, c, message.copy$default$7(), message.copy$default$8(), message.copy$default$9(), message.copy$default$10(),
        message.copy$default$11(), message.copy$default$12(), message.copy$default$13(), message.copy$default$14(),
        message.copy$default$15(), message.copy$default$16(), message.copy$default$17(), message.copy$default$18(),
        message.copy$default$19(), message.copy$default$20(), message.copy$default$21(), message.copy$default$22(),
        message.copy$default$23(), message.copy$default$24(), message.copy$default$25(), message.copy$default$26(), msgTp,
        message.copy$default$28(), message.copy$default$29(), message.copy$default$30(), message.copy$default$31(),
        message.copy$default$32());
  }
}
