/*
 * Supplies the message transform for the storage update in updateServerNoticeBroadcastMsg$1,
 * restamping the message with the time at which the transform runs. In a Scala case-class copy,
 * each copy$default getter returns the message's own field value, so only the one field changes.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$updateServerNoticeBroadcastMsg$1$$anonfun$apply$34 extends AbstractFunction1<MessageData, MessageData> implements Serializable {
   public static final long serialVersionUID = 0L;

   @Override
   public final MessageData apply(MessageData msg) {
      // The clock is read on every apply call, not when the function is built, and the value is
      // converted from epoch milliseconds.
      RemoteInstant now = RemoteInstant$.MODULE$.ofEpochMilli(System.currentTimeMillis());
      // Copy of the message with only the 15th field set to the current time
      return msg.copy(msg.copy$default$1(), msg.copy$default$2(), msg.copy$default$3(), msg.copy$default$4(),
            msg.copy$default$5(), msg.copy$default$6(), msg.copy$default$7(), msg.copy$default$8(),
            msg.copy$default$9(), msg.copy$default$10(), msg.copy$default$11(), msg.copy$default$12(),
            msg.copy$default$13(), msg.copy$default$14(), now, msg.copy$default$16(), msg.copy$default$17(),
            msg.copy$default$18(), msg.copy$default$19(), msg.copy$default$20(), msg.copy$default$21(),
            msg.copy$default$22(), msg.copy$default$23(), msg.copy$default$24(), msg.copy$default$25(),
            msg.copy$default$26(), msg.copy$default$27(), msg.copy$default$28(), msg.copy$default$29(),
            msg.copy$default$30(), msg.copy$default$31(), msg.copy$default$32());
   }

   /**
    * The outer instance is accepted but not stored.
    */
   public ConversationActivity$$anonfun$updateServerNoticeBroadcastMsg$1$$anonfun$apply$34(ConversationActivity$$anonfun$updateServerNoticeBroadcastMsg$1 $outer) {
   }
}
