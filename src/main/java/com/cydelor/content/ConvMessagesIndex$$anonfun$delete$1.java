/*
 * Deletes one message from a conversation index. It logs the message, passes a mutator to the
 * failed counter when the message is in a failed state, and drops the per-type last local message
 * if that cache holds this same message. It then calls removeWhere with an id-match predicate and
 * emits a Removed change. The nested predicates read msg$1 through this object, so it must be set
 * before apply runs.
 */
package com.cydelor.content;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.MessageData;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$delete$1 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex $outer;
   public final MessageData msg$1;

   @Override
   public final Object apply(Object o) {
      // The Unit argument carries nothing. The cast means only a BoxedUnit input is accepted.
      this.deleteMessage((BoxedUnit)o);
      return BoxedUnit.UNIT;
   }

   public final void deleteMessage(BoxedUnit unit) {
      LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"content] def delete msg:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.msg$1, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.logTag());
      // The failed counter is touched only for messages whose state reports failed. Other
      // deletions leave it unchanged.
      if(this.msg$1.state().isFailed()) {
         BoxesRunTime.boxToBoolean(this.$outer.signals().failedCount().mutate(new ConvMessagesIndex$$anonfun$delete$1$$anonfun$apply$2(this)));
      }

      // The cache is looked up only for local messages, and cleared only when it holds this exact
      // id. A different cached message of the same type is kept.
      if(this.msg$1.isLocal() && this.$outer.lastLocalMessages().get(this.msg$1.msgType()).exists(new ConvMessagesIndex$$anonfun$delete$1$$anonfun$apply$23(this))) {
         this.$outer.lastLocalMessages().remove(this.msg$1.msgType());
      }

      this.$outer.removeWhere(new ConvMessagesIndex$$anonfun$delete$1$$anonfun$apply$24(this));
      // The change is emitted last, after every removal step above has run.
      this.$outer.changes().$bang(new ConvMessagesIndex.Removed(this.msg$1));
   }

   public ConvMessagesIndex$$anonfun$delete$1(ConvMessagesIndex outer, MessageData msg) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
      msg$1 = msg;
   }
}
