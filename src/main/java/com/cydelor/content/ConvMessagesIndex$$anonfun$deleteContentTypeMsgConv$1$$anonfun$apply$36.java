/*
 * Filters an Option of a message, keeping a Some only when its content type is not "20009". A None
 * stays None.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;

   public final Option<MessageData> apply(Option<MessageData> option) {
      // A new predicate instance is created per call. It carries no state, so reuse or recreation
      // gives the same result.
      return option.filter(new ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36$$anonfun$apply$37(this));
   }

   @Override
   public final Object apply(Object o) {
      return this.apply((Option)o);
   }

   public ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1 outer) {
   }
}
