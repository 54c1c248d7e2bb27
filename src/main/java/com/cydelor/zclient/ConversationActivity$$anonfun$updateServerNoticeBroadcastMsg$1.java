/*
 * Given a service context, updates the message with id msgId$1 in message storage using the
 * timestamp transform. The storage's optional MessageData pair is then mapped through the nested
 * function on the Threading execution context. The future ends with Some only for a non-null pair.
 * The constructor keeps the message id but not the activity.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$updateServerNoticeBroadcastMsg$1 extends AbstractFunction1<ServiceContext, Future<Option<Tuple2<MessageData, MessageData>>>> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final MessageId msgId$1;

   @Override
   public final Future<Option<Tuple2<MessageData, MessageData>>> apply(ServiceContext context) {
      return context.messagesStorage().update(this.msgId$1, new ConversationActivity$$anonfun$updateServerNoticeBroadcastMsg$1$$anonfun$apply$34(this)).flatMap(new ConversationActivity$$anonfun$updateServerNoticeBroadcastMsg$1$$anonfun$apply$35(this), Threading.Implicits.INSTANCE.executionContext());
   }

   public ConversationActivity$$anonfun$updateServerNoticeBroadcastMsg$1(ConversationActivity $outer, MessageId msgId$1) {
      this.msgId$1 = msgId$1;
   }
}
