/*
 * Function that isRemoveAllowed maps over the current conversation signal to pull out the
 * conversation's creator id; the next stage of the chain receives that UserId as creatorId. apply
 * casts to ConversationData, so any other input type throws ClassCastException.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$13 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$13(ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1 outer) {}

    public final UserId creatorOf(ConversationData data) {
        return data.creator();
    }

    @Override
    public final Object apply(Object o) {
        return creatorOf((ConversationData) o);
    }
}
