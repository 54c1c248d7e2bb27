/*
 * Takes the optional conversation that setEnabledEditMsg produced for updateConvMsgEdit$1 and
 * passes a present one to the logger $$anonfun$apply$1$$anonfun$apply$2; for None it does nothing.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1$$anonfun$apply$1 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1 $outer;

  public ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1$$anonfun$apply$1(ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1 $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  /**
   * First step of the logger's getOuter().getOuter() path to the view.
   */
  public ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1 getOuter() {
    return this.$outer;
  }

  @Override
  public final Object apply(final Object v1) {
    this.handleUpdateOption((Option<ConversationData>)v1);
    return BoxedUnit.UNIT;
  }

  public final void handleUpdateOption(final Option<ConversationData> updateOption) {
    // A new logger is built on each call, holding this instance as its outer.
    updateOption.foreach(new ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1$$anonfun$apply$1$$anonfun$apply$2(this));
  }
}
