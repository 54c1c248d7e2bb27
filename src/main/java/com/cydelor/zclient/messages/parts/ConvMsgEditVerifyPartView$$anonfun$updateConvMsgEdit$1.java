/*
 * Brings one conversation's edit flag to the value enabled_edit_msg$1 captured at construction. It
 * calls setEnabledEditMsg on the view's messages controller and logs the returned conversation
 * through $$anonfun$apply$1 on the view's execution context.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final ConvMsgEditVerifyPartView $outer;
  private final boolean enabled_edit_msg$1;

  public ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1(final ConvMsgEditVerifyPartView $outer, final boolean enabled_edit_msg$1) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
    this.enabled_edit_msg$1 = enabled_edit_msg$1;
  }

  public ConvMsgEditVerifyPartView getOuter() {
    return this.$outer;
  }

  @Override
  public final Object apply(final Object v1) {
    this.updateEnabledEditMsg((ConversationData)v1);
    return BoxedUnit.UNIT;
  }

  public final void updateEnabledEditMsg(final ConversationData convData) {
    // Writes only when the value differs. A stored true with enabled_edit_msg$1 false calls
    // setEnabledEditMsg(id, false), while equal values skip the call and so produce no log either.
    if (convData.enabled_edit_msg() != this.enabled_edit_msg$1) {
      this.$outer.getMessagesController().setEnabledEditMsg(convData.id(), this.enabled_edit_msg$1).foreach(new ConvMsgEditVerifyPartView$$anonfun$updateConvMsgEdit$1$$anonfun$apply$1(this), this.$outer.getExecutionContext());
    }
  }
}
