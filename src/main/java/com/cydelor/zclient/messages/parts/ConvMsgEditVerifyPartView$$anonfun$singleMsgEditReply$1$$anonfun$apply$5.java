/*
 * Receives the optional conversation from setEnabledEditMsg in singleMsgEditReply$1 and hands a
 * present one to the logger $$anonfun$apply$5$$anonfun$apply$6.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 $outer;

  public ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5(ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  /**
   * First step of the logger's getOuter().getView() path to the view.
   */
  public ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 getOuter() {
    return this.$outer;
  }

  @Override
  public final Object apply(final Object v1) {
    this.forEachConversation((Option<ConversationData>)v1);
    return BoxedUnit.UNIT;
  }

  public final void forEachConversation(final Option<ConversationData> conversationOption) {
    // Option.foreach runs the logger only for Some, so None writes no log line at all.
    conversationOption.foreach(new ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5$$anonfun$apply$6(this));
  }
}
