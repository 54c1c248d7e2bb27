/*
 * Predicate that is true when a message's time is strictly after upTo$1 of the enclosing delete
 * step. The step uses it to filter the index's entries, keeping newer messages.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$27 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex$$anonfun$delete$2 $outer;

   public final boolean apply(MessageData x) {
      // A message at exactly upTo is not after it, so it yields false and is dropped by the
      // filter.
      return package_$RichWireInstant$1.MODULE$.isAfter$extension(package$.MODULE$.RichWireInstant(x.time()), this.$outer.upTo$1);
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(this.apply((MessageData)o));
   }

   public ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$27(ConvMessagesIndex$$anonfun$delete$2 outer) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }
}
