/*
 * Predicate on a single message that is true when its content type does not equal "20009" ignoring
 * case. It is the complement of the matching test over plain messages.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$34 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;

   public final boolean apply(MessageData x) {
      // Supplies an empty content type when the message has none.
      final class _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$34$$anonfun$apply$35 extends AbstractFunction0 implements Serializable {
         public static final long serialVersionUID = 0L;

         /**
          * No outer state is captured, so the constructor ignores its argument.
          */
         public _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$34$$anonfun$apply$35(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$34 outer) {
         }

         @Override
         public final Object apply() {
            return this.emptyContentType();
         }

         public final String emptyContentType() {
            return "";
         }
      }
      // Example: content type "20009" gives false, any other value gives true, and an absent
      // content type becomes "" and so gives true.
      return !"20009".equalsIgnoreCase((String)x.contentType().getOrElse(new _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$34$$anonfun$apply$35(this)));
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((MessageData)o));
   }

   /**
    * The outer argument is unused because the test depends only on the message.
    */
   public ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$34(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1 outer) {
   }
}
