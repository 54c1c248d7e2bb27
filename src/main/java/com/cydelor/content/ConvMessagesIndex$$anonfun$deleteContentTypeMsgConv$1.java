/*
 * Runs as the map step of a Unit future, so it executes on the index's execution context and any
 * exception it throws fails that future. The helper functions it creates are each given this
 * object, through which they reach the index via getIndex.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.collection.mutable.HashMap;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** Drops the conversation's "20009" messages: from the last local ones, the entries, the last message and the storage. */
public final class ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex $outer;

   public ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1(ConvMessagesIndex outer) {
      // throw null raises a NullPointerException, so the function cannot be made without its
      // index.
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }

   public ConvMessagesIndex getIndex() {
      return this.$outer;
   }

   public final void deleteTypedMessages(BoxedUnit unit) {
      ((HashMap)this.$outer.lastLocalMessages().filter(new ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$31(this))).foreach(new ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$33(this));
      // Entries are replaced under the index's monitor so that added, which holds the same
      // monitor, cannot append between reading and setting them.
      synchronized (this.$outer) {
         this.$outer.setEntries(this.$outer.entries().filter(new ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$34(this)));
      }
      this.$outer.signals().lastMessage().mutate(new ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$36(this));
      this.$outer.removeWhere(new ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1$$anonfun$apply$39(this));
   }

   @Override
   public final Object apply(Object o) {
      this.deleteTypedMessages((BoxedUnit)o);
      return BoxedUnit.UNIT;
   }
}
