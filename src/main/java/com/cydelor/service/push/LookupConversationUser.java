package com.cydelor.service.push;

import com.cydelor.model.ConversationData;
import com.cydelor.model.SyncId;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class LookupConversationUser extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final FindUserConversation findUserConversation;
    /**
     * Public so LogResult can read it directly as the chain's final value.
     */
    public final ConversationData conversationData;

    @Override
    public final Object apply(Object obj) {
        return findUser((SyncId) obj);
    }

    /**
     * The SyncId argument is not used; the lookup key is from$1 from the shared DecodeRowStep, and
     * both stages run on the push service's execution context.
     */
    public final Future<ConversationData> findUser(SyncId id) {
        DecodeRowStep decodeRowStep = this.findUserConversation.decodeRowStep();
        return decodeRowStep.pushService().usersStorage.get(decodeRowStep.from$1).map(new UserNameOrDefault(this), decodeRowStep.pushService().executionContext()).flatMap(new UpdateConversation(this), decodeRowStep.pushService().executionContext());
    }

    public final FindUserConversation findUserConversation() {
        return this.findUserConversation;
    }

    public LookupConversationUser(FindUserConversation findUserConversation, ConversationData conversation) {
        this.findUserConversation = findUserConversation;
        this.conversationData = conversation;
    }
}
