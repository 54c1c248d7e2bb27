/*
 * Non-matching content-type test used inside the Option filter of its outer function. It is true
 * when the message's content type, or "" if absent, differs from "20009" ignoring case.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36$$anonfun$apply$37 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;

   public final boolean apply(MessageData x) {
      // Supplies an empty content type when the message has none.
      final class _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$38 extends AbstractFunction0 implements Serializable {
         public static final long serialVersionUID = 0L;

         /**
          * The outer reference is dropped because the fallback only returns a constant.
          */
         public _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$38(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36$$anonfun$apply$37 outer) {
         }

         @Override
         public final Object apply() {
            return this.emptyContentType();
         }

         public final String emptyContentType() {
            return "";
         }
      }
      // A Some holding a message with content type "20009" makes this false, so the enclosing
      // filter turns it into None. A message with no content type passes.
      return !"20009".equalsIgnoreCase((String)x.contentType().getOrElse(new _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$38(this)));
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((MessageData)o));
   }

   /**
    * Holds no outer reference, so the nested predicate can be built without reading enclosing
    * state.
    */
   public ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36$$anonfun$apply$37(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36 outer) {
   }
}
