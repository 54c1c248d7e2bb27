/*
 * Filter predicate over (type, message) pairs from the last-local-message map. It is true when the
 * message's time is not after upTo$1 of the enclosing delete step, which selects cached entries at
 * or before the cut-off.
 */
package com.cydelor.content;

import com.cydelor.api.Message;
import com.cydelor.model.MessageData;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$25 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex$$anonfun$delete$2 $outer;

   public final boolean apply(Tuple2<Message.Type, MessageData> entry) {
      // A null pair cannot be destructured and is reported as MatchError.
      if(entry != null) {
         MessageData x = entry._2();
         // With upTo at instant T, a message at exactly T gives isAfter false, so the result is
         // true. A message later than T gives false.
         return !package_$RichWireInstant$1.MODULE$.isAfter$extension(package$.MODULE$.RichWireInstant(x.time()), this.$outer.upTo$1);
      } else {
         throw new MatchError(entry);
      }
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((Tuple2)o));
   }

   public ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$25(ConvMessagesIndex$$anonfun$delete$2 outer) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }
}
