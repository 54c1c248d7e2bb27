/*
 * Predicate used by ConversationFilterFunction. apply casts its argument to ConversationData and
 * returns a boxed Boolean that says whether this is the invited conversation and whether it is
 * still active.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

//判断相当conversation是不是可用
public final class ActiveConversationFilter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final ConversationFilterFunction outerFunction;

    public ActiveConversationFilter(ConversationFilterFunction $outer) {
        if ($outer == null) {
            throw null;
        }
        this.outerFunction = $outer;
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(matchesConversation((ConversationData) v1));
    }

    /**
     * The remote id string must equal the invite message's conversationId. isActive is then
     * checked, and only for the conversation that matches.
     */
    public final boolean matchesConversation(ConversationData conv) {
        return conv.remoteId().str().equals(this.outerFunction.getOuter().getActivity().getInviteMessage().msgData.conversationId) && conv.isActive();
    }
}
