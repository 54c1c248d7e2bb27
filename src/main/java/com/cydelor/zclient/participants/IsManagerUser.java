/*
 * A predicate over a user that is true when any entry in the builder's managers collection has the
 * same id.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

// Tells whether a user is one of the group's managers.
public final class IsManagerUser extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final ParticipantsAdapter$ParticipantsBuilder $outer;

   public IsManagerUser(ParticipantsAdapter$ParticipantsBuilder outer) {
      if(outer == null) {
         // A null builder throws a NullPointerException at construction.
         throw null;
      } else {
         this.$outer = outer;
      }
   }

   public final boolean apply(final UserData user) {
      return this.$outer.managers().exists(new AbstractFunction1<UserData, Object>() {
         @Override
         public Object apply(UserData manager) {
            UserId managerId = manager.id();
            // Ids are compared with null-safe equality, so a manager with a null id matches only a
            // user whose id is also null.
            return BoxesRunTime.boxToBoolean(managerId == null ? user.id() == null : managerId.equals(user.id()));
         }
      });
   }

   @Override
   public final Object apply(Object o) {
      // The untyped entry casts its argument to UserData and boxes the result.
      return BoxesRunTime.boxToBoolean(apply((UserData) o));
   }
}
