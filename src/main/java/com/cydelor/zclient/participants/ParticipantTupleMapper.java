/*
 * Maps participant data to a pair of an object and a string by delegating to toTuple on a scope
 * reached through outer() calls from the builder.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

// Maps a participant to its tuple through the enclosing scope.
public final class ParticipantTupleMapper extends AbstractFunction1<ParticipantsAdapter.ParticipantData, Tuple2<Object, String>> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ParticipantsAdapter$ParticipantsBuilder $outer;

   public ParticipantTupleMapper(ParticipantsAdapter$ParticipantsBuilder outer) {
      // A null builder throws a NullPointerException at construction rather than during mapping.
      if(outer == null) {
         throw null;
      } else {
         this.$outer = outer;
      }
   }

   public final Tuple2<Object, String> apply(ParticipantsAdapter.ParticipantData participant) {
      // The result is whatever toTuple returns. This class adds no conversion of its own.
      return this.$outer.outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().outer().toTuple(participant);
   }
}
