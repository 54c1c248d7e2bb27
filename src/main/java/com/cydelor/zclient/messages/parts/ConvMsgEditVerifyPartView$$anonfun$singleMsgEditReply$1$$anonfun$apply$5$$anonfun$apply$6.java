/*
 * Logs the conversation returned after singleMsgEditReply$1 changed its edit flag, writing the
 * stored enabled_edit_msg value and the conversation itself under the view's log tag.
 * $$anonfun$apply$5 creates it for a conversation present in the option from setEnabledEditMsg,
 * and it reaches the view through $outer.getOuter().getView().
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.ConversationData;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5$$anonfun$apply$6 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5 $outer;

  public ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5$$anonfun$apply$6(ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$5 $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  @Override
  public final Object apply(final Object v1) {
    this.logEditSettings((ConversationData)v1);
    return BoxedUnit.UNIT;
  }

  public final void logEditSettings(final ConversationData conv) {
    // The logged flag is read from the returned conversation, not from the requested operate type.
    // For example, a disable request whose returned conversation still holds true logs
    // enabled_edit_msg:true.
    LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "singleMsgEditReply updateConvMsgEdit enabled_edit_msg:", ", conv:", "" }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] { LogUtils.INSTANCE.argument(BoxesRunTime.boxToBoolean(conv.enabled_edit_msg()), LogValueFormatter.INSTANCE.booleanFormat()), LogUtils.INSTANCE.argument(conv, LogValueFormatter.INSTANCE.objectFormat()) })), this.$outer.getOuter().getView().logTag());
  }
}
