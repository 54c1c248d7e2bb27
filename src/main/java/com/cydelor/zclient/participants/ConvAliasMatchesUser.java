/*
 * Decides whether an alias's user id equals the captured user's id, and serves as the search
 * predicate for ConvParticipantFromUser, which builds participants with the default label.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.AliasData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

// Tells whether an alias belongs to the captured user.
public final class ConvAliasMatchesUser extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final UserData user$3;

   public ConvAliasMatchesUser(ConvParticipantFromUser $outer, UserData user$3) {
      this.user$3 = user$3;
   }

   /**
    * Two null ids count as a match, and a null alias id against a non-null user id does not. In
    * every other case the alias id's equals method gives the answer.
    */
   public final boolean apply(AliasData alias) {
      UserId aliasUserId = alias.userId();
      UserId userId = this.user$3.id();
      boolean result;
      if(aliasUserId == null) {
         if(userId == null) {
            result = true;
            return result;
         }
      } else if(aliasUserId.equals(userId)) {
         result = true;
         return result;
      }

      result = false;
      return result;
   }

   @Override
   public final Object apply(Object o) {
      // This untyped overload casts to AliasData, so a wrong argument type throws
      // ClassCastException, then boxes the result.
      return BoxesRunTime.boxToBoolean(apply((AliasData) o));
   }
}
