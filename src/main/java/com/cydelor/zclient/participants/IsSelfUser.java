/*
 * A predicate over users that compares each user's id with selfId$1, which it reads through a
 * shorter outer() chain from the builder captured at construction.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

// Tells whether a user is the self user.
public final class IsSelfUser extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ParticipantsAdapter$ParticipantsBuilder $outer;

   public IsSelfUser(ParticipantsAdapter$ParticipantsBuilder outer) {
      // A null builder is rejected immediately with a NullPointerException from throw null.
      if(outer == null) {
         throw null;
      } else {
         this.$outer = outer;
      }
   }

   /**
    * Two null ids match, and a null user id paired with a non-null self id does not. Otherwise the
    * user id's equals decides.
    */
   public final boolean apply(UserData user) {
      UserId userId = user.id();
      UserId selfId = this.$outer.outer().outer().outer().outer().selfId$1;
      boolean result;
      if(userId == null) {
         if(selfId == null) {
            result = true;
            return result;
         }
      } else if(userId.equals(selfId)) {
         result = true;
         return result;
      }

      result = false;
      return result;
   }

   @Override
   public final Object apply(Object o) {
      // This overload casts to UserData before delegating, then boxes the boolean.
      return BoxesRunTime.boxToBoolean(apply((UserData) o));
   }
}
