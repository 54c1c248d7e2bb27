/*
 * Receives the optional result of looking up a conversation by remote id. When a conversation was
 * found, it passes it on to apply$13 for selection. It keeps the triggering server notification in
 * a public field so that apply$13 can read it.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.ServerNotificationModel;
import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity$$anonfun$onCreate$15 $outer;
    /**
     * Public so apply$13 can attach it to the selectConversation call.
     */
    public final ServerNotificationModel serverNotificationModel$1;

    public final void onConversationFound(final Option<ConversationData> conversation) {
        // foreach does nothing when the lookup returned None, so no selection happens for an
        // unknown remote id.
        conversation.foreach(new ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12$$anonfun$apply$13(this));
    }

    public ConversationActivity$$anonfun$onCreate$15 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object v1) {
        this.onConversationFound((Option) v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12(
            final ConversationActivity$$anonfun$onCreate$15 $outer,
            final ServerNotificationModel serverNotificationModel) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.serverNotificationModel$1 = serverNotificationModel;
        }
    }
}
