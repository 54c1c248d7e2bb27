/*
 * Passes one message to the ConversationsUiService captured further out. It calls
 * updateLastMessage with the id of the captured conversation and returns the resulting future of
 * the optional updated conversation.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15$$anonfun$5
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15 $outer;

    public final Future<Option<ConversationData>> fetchConversationMessage(final MessageData e) {
        // Goes two levels out for the service and one level out for the conversation; the
        // resulting future is not awaited by the caller's foreach.
        return this.$outer.getOuter().convsUi$1.updateLastMessage(this.$outer.convId$4.id(), e);
    }

    @Override
    public final Object apply(final Object v1) {
        return this.fetchConversationMessage((MessageData) v1);
    }

    public ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15$$anonfun$5(
            final ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15 $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
