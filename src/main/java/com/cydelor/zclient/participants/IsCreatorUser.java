/*
 * A predicate over users that compares each user's id with creatorId$1. That field is read from a
 * scope reached by walking outer() calls from the builder given at construction.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

// Tells whether a user is the conversation's creator.
public final class IsCreatorUser extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ParticipantsAdapter$ParticipantsBuilder $outer;

   public IsCreatorUser(ParticipantsAdapter$ParticipantsBuilder outer) {
      // A null builder fails here with a NullPointerException rather than later, during the
      // outer() walk in apply.
      if(outer == null) {
         throw null;
      } else {
         this.$outer = outer;
      }
   }

   /**
    * Two null ids count as a match, and a null user id against a non-null creator id does not.
    * Otherwise UserId.equals decides.
    */
   public final boolean apply(UserData user) {
      UserId userId = user.id();
      UserId creatorId = this.$outer.outer().outer().outer().outer().outer().outer().outer().creatorId$1;
      boolean result;
      if(userId == null) {
         if(creatorId == null) {
            result = true;
            return result;
         }
      } else if(userId.equals(creatorId)) {
         result = true;
         return result;
      }

      result = false;
      return result;
   }

   @Override
   public final Object apply(Object o) {
      // The argument is cast to UserData, so a value that is not a user throws ClassCastException.
      return BoxesRunTime.boxToBoolean(apply((UserData) o));
   }
}
