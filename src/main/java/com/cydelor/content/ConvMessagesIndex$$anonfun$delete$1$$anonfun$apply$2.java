/*
 * Unboxes an integer count, subtracts one through decrement and boxes the result again, as apply
 * does for any boxed value it is given; for example 3 gives 2 and 0 gives -1.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/** One failed message fewer. */
public final class ConvMessagesIndex$$anonfun$delete$1$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;

   public ConvMessagesIndex$$anonfun$delete$1$$anonfun$apply$2(ConvMessagesIndex$$anonfun$delete$1 outer) {
   }

   public final int decrement(int count) {
      return count - 1;
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToInteger(this.decrement(BoxesRunTime.unboxToInt(o)));
   }
}
