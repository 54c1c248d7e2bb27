/*
 * A predicate that is true only when the self-user, creator and manager predicates, each built on
 * the same builder, all reject the user.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

// Tells whether a user is a plain member: neither the self user, the creator nor a manager.
public final class IsOtherMemberUser extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ParticipantsAdapter$ParticipantsBuilder $outer;

   public IsOtherMemberUser(ParticipantsAdapter$ParticipantsBuilder outer) {
      if(outer == null) {
         throw null;
      } else {
         this.$outer = outer;
      }
   }

   public final boolean apply(UserData user) {
      // Three fresh predicates are built on every call. The && chain stops at the first one that
      // matches, so the manager scan runs only for users who are neither self nor creator.
      return !new IsSelfUser(this.$outer).apply(user) && !new IsCreatorUser(this.$outer).apply(user)
              && !new IsManagerUser(this.$outer).apply(user);
   }

   @Override
   public final Object apply(Object o) {
      return BoxesRunTime.boxToBoolean(apply((UserData) o));
   }
}
