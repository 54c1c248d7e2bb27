/*
 * Turns a user into participant data by pairing it with the first alias in the captured sequence
 * that belongs to that user, plus the label supplied as the default.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserData;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

// Builds participant data for a user, with its alias if one exists and the default label.
public final class ConvParticipantFromUser extends AbstractFunction1<UserData, ParticipantsAdapter.ParticipantData> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final Seq convAliasData$1;

   public ConvParticipantFromUser(ParticipantsAdapter$ParticipantsBuilder $outer, Seq aliases) {
      this.convAliasData$1 = aliases;
   }

   public final ParticipantsAdapter.ParticipantData apply(UserData user) {
      // Seq.find stops at the first match in sequence order, so when a user has duplicate aliases
      // the earliest one wins. When there is no match, the participant gets an empty Option.
      return new ParticipantsAdapter.ParticipantData(user, this.convAliasData$1.find(new ConvAliasMatchesUser(this, user)), ParticipantsAdapter._ParticipantData$.MODULE$.defaultLabel());
   }
}
