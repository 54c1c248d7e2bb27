/*
 * Turns a conversation into a signal of its last messages. It takes the conversation list
 * controller's lastMessages signal for the conversation id and maps it through apply$15, which
 * updates the stored last message. It then maps through apply$16, which unwraps the result back to
 * plain LastMsgs.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.service.conversation.ConversationsUiService;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.conversationlist.ConversationListController;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity$$anonfun$onCreate$17 $outer;
    /**
     * UI service captured for the nested step that calls updateLastMessage.
     */
    public final ConversationsUiService convsUi$1;

    public final Signal<ConversationListController.LastMsgs> loadLastMsgsSignal(final ConversationData conversation) {
        // The two maps must stay in this order, because apply$16 expects the pair that apply$15
        // produces.
        return this.$outer.getActivity().conversationListController().lastMessages(conversation.id())
                .map(new ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15(this, conversation))
                .map(new ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$16(this));
    }

    @Override
    public final Object apply(final Object v1) {
        return this.loadLastMsgsSignal((ConversationData) v1);
    }

    public ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14(
            final ConversationActivity$$anonfun$onCreate$17 $outer, final ConversationsUiService convsUi) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.convsUi$1 = convsUi;
        }
    }
}
