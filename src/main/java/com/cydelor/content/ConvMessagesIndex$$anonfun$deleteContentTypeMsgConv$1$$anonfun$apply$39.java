/*
 * Predicate on a single message that is true when its content type equals "20009" ignoring case.
 * It is the exact complement of the non-matching test used for plain messages.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$39 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;

   public final boolean apply(MessageData x) {
      // Supplies an empty content type when the message has none.
      final class _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$39$$anonfun$apply$40 extends AbstractFunction0 implements Serializable {
         public static final long serialVersionUID = 0L;

         /**
          * The constructor ignores its outer argument since the fallback returns a constant.
          */
         public _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$39$$anonfun$apply$40(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$39 outer) {
         }

         @Override
         public final Object apply() {
            return this.emptyContentType();
         }

         public final String emptyContentType() {
            return "";
         }
      }
      // Example: content type "20009" gives true, other values give false, and an absent content
      // type falls back to "" and gives false.
      return "20009".equalsIgnoreCase((String)x.contentType().getOrElse(new _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$39$$anonfun$apply$40(this)));
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((MessageData)o));
   }

   /**
    * No outer reference is kept, because the test reads only the message passed in.
    */
   public ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$39(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1 outer) {
   }
}
