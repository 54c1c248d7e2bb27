/*
 * Strict after-upTo test used when filtering the lastMessage Option. It is two levels deep, so it
 * reaches upTo$1 through getIndex on its outer function.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28$$anonfun$apply$29 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28 $outer;

   public final boolean apply(MessageData x) {
      // For a last message timed exactly at upTo, isAfter is false, so the filter empties the
      // Option and the signal holds no last message.
      return package_$RichWireInstant$1.MODULE$.isAfter$extension(package$.MODULE$.RichWireInstant(x.time()), this.$outer.getIndex().upTo$1);
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((MessageData)o));
   }

   public ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28$$anonfun$apply$29(ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28 outer) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }
}
