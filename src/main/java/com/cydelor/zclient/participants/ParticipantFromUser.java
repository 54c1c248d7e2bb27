/*
 * Turns a user into participant data, attaching the first alias in the captured sequence whose
 * user id matches, or an empty Option when none does.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

// Builds participant data for a user, with its alias if one exists.
public final class ParticipantFromUser extends AbstractFunction1<UserData, ParticipantsAdapter.ParticipantData> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final Seq convAliasData$1;

   public ParticipantFromUser(ParticipantsAdapter$ParticipantsBuilder $outer, Seq aliases) {
      this.convAliasData$1 = aliases;
   }

   public final ParticipantsAdapter.ParticipantData apply(UserData user) {
      // Unlike ConvParticipantFromUser, this class passes a fixed literal string as the label
      // instead of the default label.
      return new ParticipantsAdapter.ParticipantData(user, this.convAliasData$1.find(new AliasMatchesUser(this, user)), "管理员");
   }
}
