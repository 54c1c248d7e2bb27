/*
 * Converts participant data into a pair of an object and a string. It calls toTuple on a scope
 * reached by following a chain of outer() calls from the outer instance captured at construction.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

// Maps a participant to its tuple through the enclosing scope.
public final class CreatorParticipantTupleMapper extends AbstractFunction1<ParticipantsAdapter.ParticipantData, Tuple2<Object, String>> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfu$$$$812c296cae455d3033a397af46aea2bc$$$$pply$15$$anonfun$apply$16$$anonfun$apply$17$$anonfun$apply$18$$anonfun$apply$19$$anonfun$apply$20 $outer;

   public CreatorParticipantTupleMapper(ParticipantsAdapter$$anonfun$users$1$$anonfun$apply$1$$anonfu$$$$812c296cae455d3033a397af46aea2bc$$$$pply$15$$anonfun$apply$16$$anonfun$apply$17$$anonfun$apply$18$$anonfun$apply$19$$anonfun$apply$20 outer) {
      // A null outer would leave the chain with nothing to follow, so it is rejected at
      // construction. Here throw null raises a NullPointerException.
      if(outer == null) {
         throw null;
      } else {
         this.$outer = outer;
      }
   }

   public final Tuple2<Object, String> apply(ParticipantsAdapter.ParticipantData participant) {
      // Each outer() call steps out one scope, and the mapper returns exactly what toTuple
      // produces for this participant.
      return this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().toTuple(participant);
   }
}
