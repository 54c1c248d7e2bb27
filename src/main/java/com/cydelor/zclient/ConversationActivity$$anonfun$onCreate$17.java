/*
 * Given a ConversationsUiService, produces a signal that follows the currently selected
 * conversation and emits its last messages. Whenever currentConv changes, flatMap replaces the
 * inner last-messages signal with the one apply$14 builds for the new conversation.
 */
package com.cydelor.zclient;

import com.cydelor.service.conversation.ConversationsUiService;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.conversationlist.ConversationListController;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$17 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity $outer;

    public final Signal<ConversationListController.LastMsgs> observeLastMsgs(final ConversationsUiService convsUi) {
        // With flatMap, only the most recent conversation's last-message signal feeds the result.
        return this.$outer.conversationController().currentConv()
                .flatMap(new ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14(this, convsUi));
    }

    public ConversationActivity getActivity() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object v1) {
        return this.observeLastMsgs((ConversationsUiService) v1);
    }

    public ConversationActivity$$anonfun$onCreate$17(final ConversationActivity $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
