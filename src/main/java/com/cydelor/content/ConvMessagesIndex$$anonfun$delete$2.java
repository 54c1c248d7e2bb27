/*
 * Deletes everything up to a cut-off instant. It resets the failed counter to zero and removes
 * cached last local messages at or before upTo. It then keeps only entries strictly after upTo,
 * empties lastMessage unless it is newer, calls removeWhere for the older messages, and emits
 * RemovedOlder. Nested functions read upTo$1 and reach the index through getIndex.
 */
package com.cydelor.content;

import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.collection.mutable.HashMap;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$delete$2 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex $outer;
   public final RemoteInstant upTo$1;

   @Override
   public final Object apply(Object o) {
      this.deleteOlderMessages((BoxedUnit)o);
      return BoxedUnit.UNIT;
   }

   public final void deleteOlderMessages(BoxedUnit unit) {
      // The counter is set to 0 unconditionally, regardless of which messages actually fall before
      // the cut-off.
      this.$outer.signals().failedCount().$bang(BoxesRunTime.boxToInteger(0));
      ((HashMap)this.$outer.lastLocalMessages().filter(new ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$25(this))).foreach(new ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$26(this));
      // Locking the index makes the read-filter-replace of entries a single step for other code
      // that synchronizes on the same index.
      synchronized (this.$outer) {
         this.$outer.setEntries(this.$outer.entries().filter(new ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$27(this)));
      }
      this.$outer.signals().lastMessage().mutate(new ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28(this));
      this.$outer.removeWhere(new ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$30(this));
      this.$outer.changes().$bang(new ConvMessagesIndex.RemovedOlder(this.upTo$1));
   }

   /**
    * Gives nested functions access to the index whose maps and signals they change.
    */
   public ConvMessagesIndex getIndex() {
      return this.$outer;
   }

   public ConvMessagesIndex$$anonfun$delete$2(ConvMessagesIndex outer, RemoteInstant upTo) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
      upTo$1 = upTo;
   }
}
