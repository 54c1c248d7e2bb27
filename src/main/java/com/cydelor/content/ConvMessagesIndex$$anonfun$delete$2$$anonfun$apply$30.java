/*
 * Complement of the strict after-upTo test: true when a message's time is at or before upTo$1. The
 * enclosing step passes it to removeWhere to select the older messages.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$30 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex$$anonfun$delete$2 $outer;

   public final boolean apply(MessageData x) {
      // Example: with upTo at T, messages at T or earlier give true and messages after T give
      // false.
      return !package_$RichWireInstant$1.MODULE$.isAfter$extension(package$.MODULE$.RichWireInstant(x.time()), this.$outer.upTo$1);
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((MessageData)o));
   }

   public ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$30(ConvMessagesIndex$$anonfun$delete$2 outer) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }
}
