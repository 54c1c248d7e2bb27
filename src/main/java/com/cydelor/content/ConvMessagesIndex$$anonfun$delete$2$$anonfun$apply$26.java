/*
 * For each (type, message) pair selected as old, removes that type's key from the index's
 * lastLocalMessages and returns the removed value as an Option.
 */
package com.cydelor.content;

import com.cydelor.api.Message;
import com.cydelor.model.MessageData;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$26 extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ConvMessagesIndex$$anonfun$delete$2 $outer;

   public final Option<MessageData> apply(Tuple2<Message.Type, MessageData> entry) {
      if(entry != null) {
         Message.Type tpe = entry._1();
         // The enclosing step iterates a filtered map, which Scala filter builds as a new
         // collection. Removing keys from the original map here does not alter the map being
         // iterated.
         return this.$outer.getIndex().lastLocalMessages().remove(tpe);
      } else {
         throw new MatchError(entry);
      }
   }

   @Override
   public final Object apply(Object o) {
      return this.apply((Tuple2)o);
   }

   public ConvMessagesIndex$$anonfun$delete$2$$anonfun$apply$26(ConvMessagesIndex$$anonfun$delete$2 outer) {
      if(outer == null) {
         throw null;
      }
      $outer = outer;
   }
}
