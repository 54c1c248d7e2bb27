package com.cydelor.zclient.participants;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.conversation.ConversationController;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * The participants of the conversation on screen, as the signed-in user may act on them: who may
 * remove which member (the creator anyone but themself, a manager the members who are neither
 * manager nor creator).
 */
public final class ParticipantsController {
    private final ConversationController convController;

    public ParticipantsController(ConversationController convController) {
        this.convController = convController;
    }

    public ConversationController convController() {
        return convController;
    }

    public Signal<UserId> selfId() {
        return Signal$.MODULE$.const_(convController.serviceContext().getSelfUserId());
    }

    /** Whether the conversation on screen is a group (a group or a thousands group). */
    public Signal<Object> isGroup() {
        return convController.currentConv().map(new AbstractFunction1<ConversationData, Object>() {
            @Override
            public Object apply(ConversationData conv) {
                IConversation.Type type = conv.convType();
                return BoxesRunTime.boxToBoolean(ConversationData$ConversationType$.MODULE$.Group().equals(type)
                        || ConversationData$ConversationType$.MODULE$.ThousandsGroup().equals(type));
            }
        });
    }

    /** Whether the signed-in user may remove the member from the group on screen. */
    public Signal<Object> isGroupRemoveAndForbiddenMemberRight(UserId userId) {
        return isGroup().flatMap(new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1(this, userId));
    }
}
