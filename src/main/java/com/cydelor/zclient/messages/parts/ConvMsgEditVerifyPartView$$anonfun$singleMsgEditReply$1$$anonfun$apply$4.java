/*
 * Handles the outcome of the message update started by singleMsgEditReply$1. When an updated
 * message came back, it schedules a MessageUpdateRunnable on the view; otherwise it logs a warning
 * holding the JSON that was to be stored. It reaches the view through $outer.getView() and exposes
 * $outer through getOuter, so the runnable can reach the view the same way.
 */
package com.cydelor.zclient.messages.parts;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.MessageData;

import org.json.JSONObject;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$4 extends AbstractFunction1 implements Serializable
{
  public static final long serialVersionUID = 0L;
  private final ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 $outer;
  private final JSONObject jsonContent$1;

  public ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1$$anonfun$apply$4(ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 singleMsgEditReply$1, final JSONObject jsonContent$1) {
    if (singleMsgEditReply$1 == null) {
      throw null;
    }
    this.$outer = singleMsgEditReply$1;
    this.jsonContent$1 = jsonContent$1;
  }

  /**
   * Gives MessageUpdateRunnable its path to the view, as getOuter().getView().
   */
  public ConvMsgEditVerifyPartView$$anonfun$singleMsgEditReply$1 getOuter() {
    return this.$outer;
  }

  @Override
  public final Object apply(final Object v1) {
    return this.handleMessageOption((Option<MessageData>)v1);
  }

  public final Object handleMessageOption(final Option<MessageData> messageOption) {
    if (messageOption instanceof Some) {
      final MessageData message = (MessageData)((Some)messageOption).x();
      // Work on the view is deferred to a MessageUpdateRunnable handed to the view's post; apply
      // returns post's own boolean result, boxed.
      return BoxesRunTime.boxToBoolean(this.$outer.getView().post(new MessageUpdateRunnable(this, message)));
    }
    else {
      // For None nothing is posted: a warning under the view's logTag records the JSON string, and
      // Unit is returned.
      LogUtils.INSTANCE.warn(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "singleMsgEditReply updateMessageCus :", "" }))), Predef$.MODULE$.wrapRefArray(new LogArgument[] { LogUtils.INSTANCE.argument(this.jsonContent$1.toString(), LogValueFormatter.INSTANCE.stringFormat()) })), this.$outer.getView().logTag());
      return BoxedUnit.UNIT;
    }
  }
}
