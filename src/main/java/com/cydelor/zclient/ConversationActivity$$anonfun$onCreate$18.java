/*
 * Handles each emitted LastMsgs value by passing its last message, when one exists, to apply$17,
 * which forwards it to the activity's message handler.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.conversationlist.ConversationListController;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$18 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity $outer;

    public final void addLastMsgs(final ConversationListController.LastMsgs lastMsgs) {
        // When lastMsg is empty, foreach skips it and the handler is not called for that emission.
        lastMsgs.lastMsg().foreach(new ConversationActivity$$anonfun$onCreate$18$$anonfun$apply$17(this));
    }

    public ConversationActivity getActivity() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object v1) {
        this.addLastMsgs((ConversationListController.LastMsgs) v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$18(final ConversationActivity $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
