/*
 * Mutator for the lastMessage signal. It keeps a Some only when the nested predicate finds the
 * message strictly after upTo, and a None stays None.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex$$anonfun$delete$2 $outer;

   public final Option<MessageData> apply(Option<MessageData> option) {
      return option.filter(new ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28$$anonfun$apply$29(this));
   }

   @Override
   public final Object apply(Object o) {
      return this.apply((Option)o);
   }

   /**
    * Exposes the enclosing delete step so the nested predicate can read its upTo$1.
    */
   public ConvMessagesIndex$$anonfun$delete$2 getIndex() {
      return this.$outer;
   }

   public ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$28(ConvMessagesIndex$$anonfun$delete$2 outer) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }
}
