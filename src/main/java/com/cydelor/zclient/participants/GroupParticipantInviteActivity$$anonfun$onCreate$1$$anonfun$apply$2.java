/*
 * Predicate that GroupParticipantInviteActivity$$anonfun$onCreate$1 passes to exists. apply casts
 * each element to ConversationData and boxes the Boolean result.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GroupParticipantInviteActivity$$anonfun$onCreate$1$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupParticipantInviteActivity$$anonfun$onCreate$1 outerFunction;

    public GroupParticipantInviteActivity$$anonfun$onCreate$1$$anonfun$apply$2(GroupParticipantInviteActivity$$anonfun$onCreate$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outerFunction = $outer;
    }

    /**
     * True only when the conversation's remote id string equals the invite message's
     * conversationId and the conversation is active. A matching conversation that is inactive
     * yields false.
     */
    public final boolean isActiveInConversation$1(ConversationData conv) {
        return conv.remoteId().str().equals(this.outerFunction.getActivity().getInviteMessage().msgData.conversationId) && conv.isActive();
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isActiveInConversation$1((ConversationData) v1));
    }
}
