/*
 * Predicate that GroupParticipantInviteActivity$$anonfun$onCreate$2 passes to exists. Each element
 * is cast to ConversationData and the test result is returned boxed.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GroupParticipantInviteActivity$$anonfun$onCreate$2$$anonfun$apply$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupParticipantInviteActivity$$anonfun$onCreate$2 outerFunction;

    public GroupParticipantInviteActivity$$anonfun$onCreate$2$$anonfun$apply$3(GroupParticipantInviteActivity$$anonfun$onCreate$2 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outerFunction = $outer;
    }

    /**
     * Matches only the invited conversation, by comparing its remote id string with the invite
     * message's conversationId, and only while it is active. Inactive or other conversations give
     * false.
     */
    public final boolean isActiveInConversation$2(ConversationData conv) {
        return conv.remoteId().str().equals(this.outerFunction.getActivity().getInviteMessage().msgData.conversationId) && conv.isActive();
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isActiveInConversation$2((ConversationData) v1));
    }
}
