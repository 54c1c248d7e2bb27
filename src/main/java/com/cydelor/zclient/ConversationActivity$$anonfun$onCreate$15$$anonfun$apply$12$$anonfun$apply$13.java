/*
 * Selects a found conversation in the activity's conversation store. It marks the request as
 * coming from the conversation list and attaches the server notification that led to it. The
 * future returned by selectConversation is passed back to the caller unchanged.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester;

import scala.Option$;
import scala.Serializable;
import scala.Some;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12$$anonfun$apply$13
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12 $outer;

    public final Future<BoxedUnit> updateConversationList(final ConversationData conversation) {
        // Option.apply wraps the conversation id, and the notification captured by the enclosing
        // function is passed along wrapped in Some.
        return this.$outer.getOuter().getActivity().conversationStore().selectConversation(Option$.MODULE$.apply(conversation.id()),
                ConversationChangeRequester.CONVERSATION_LIST, new Some(this.$outer.serverNotificationModel$1));
    }

    @Override
    public final Object apply(final Object v1) {
        return this.updateConversationList((ConversationData) v1);
    }

    public ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12$$anonfun$apply$13(
            final ConversationActivity$$anonfun$onCreate$15$$anonfun$apply$12 $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
