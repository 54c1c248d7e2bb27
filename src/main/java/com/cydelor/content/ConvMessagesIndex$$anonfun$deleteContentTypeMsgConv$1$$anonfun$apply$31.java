/*
 * Predicate over (type, message) pairs that is true when the message's content type, compared
 * ignoring case, equals the literal "20009". A message with no content type is treated as the
 * empty string, so it never matches.
 */
package com.cydelor.content;

import com.cydelor.api.Message;
import com.cydelor.model.MessageData;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$31 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;

   public final boolean apply(Tuple2<Message.Type, MessageData> entry) {
      // A null pair cannot be destructured and raises MatchError instead of returning false.
      if(entry != null) {
         // Supplies an empty content type when the message has none.
         final class _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$31$$anonfun$apply$32 extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0L;

            /**
             * The outer reference is not stored because the fallback needs no state.
             */
            public _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$31$$anonfun$apply$32(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$31 outer) {
            }

            @Override
            public final Object apply() {
               return this.emptyContentType();
            }

            public final String emptyContentType() {
               return "";
            }
         }
         MessageData x = entry._2();
         // getOrElse calls the fallback only when contentType is empty. The cast expects a String,
         // and the literal is the receiver, so the comparison never dereferences a null content
         // type.
         return "20009".equalsIgnoreCase((String)x.contentType().getOrElse(new _$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$31$$anonfun$apply$32(this)));
      } else {
         throw new MatchError(entry);
      }
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((Tuple2)o));
   }

   /**
    * The outer argument is ignored since the predicate reads no enclosing state.
    */
   public ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$31(ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1 outer) {
   }
}
