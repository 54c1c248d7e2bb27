/*
 * Turns the optional pair returned by a conversation-storage update into an already completed
 * future. A Some holding a non-null pair yields a new Some around the same pair. None, and a Some
 * whose pair is null, both yield None, so callers see a null pair and an absent pair the same way.
 * The outer instance passed to the constructor is not kept.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$updateAdvisoryReadStatus$1$$anonfun$apply$37 extends AbstractFunction1<Option<Tuple2<ConversationData, ConversationData>>, Future<Option<Tuple2<ConversationData, ConversationData>>>> implements Serializable {
   public static final long serialVersionUID = 0L;

   @Override
   public final Future<Option<Tuple2<ConversationData, ConversationData>>> apply(Option<Tuple2<ConversationData, ConversationData>> pair) {
      Object result;
      if(pair instanceof Some) {
         Tuple2 tuple = (Tuple2)((Some)pair).x();
         if(tuple != null) {
            result = Future$.MODULE$.successful(new Some(tuple));
            return (Future)result;
         }
      }

      result = Future$.MODULE$.successful(None$.MODULE$);
      return (Future)result;
   }

   public ConversationActivity$$anonfun$updateAdvisoryReadStatus$1$$anonfun$apply$37(ConversationActivity$$anonfun$updateAdvisoryReadStatus$1 $outer) {
   }
}
