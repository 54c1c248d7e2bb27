/*
 * Same id-match predicate as the last-local check: true when a message's id equals the id of the
 * enclosing step's msg$1. The enclosing delete step hands it to the index's removeWhere to pick
 * out entries for the deleted message.
 */
package com.cydelor.content;

import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvMessagesIndex$$anonfun$delete$1$$anonfun$apply$24 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex$$anonfun$delete$1 $outer;

   public final boolean apply(MessageData x) {
      MessageId id = x.id();
      MessageId deletedId = this.$outer.msg$1.id();
      // Null ids match only each other. Non-null ids are compared with equals against the deleted
      // message's id.
      if(id == null) {
         if(deletedId == null) {
            return true;
         }
      } else if(id.equals(deletedId)) {
         return true;
      }

      return false;
   }

   @Override
   public final Object apply(Object o) {
      // Casts the argument to MessageData and boxes the boolean so Scala's generic Function1
      // callers can use it.
      return BoxesRunTime.boxToBoolean(this.apply((MessageData)o));
   }

   public ConvMessagesIndex$$anonfun$delete$1$$anonfun$apply$24(ConvMessagesIndex$$anonfun$delete$1 outer) {
      // Rejects a null outer with NullPointerException before the field is set.
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }
}
