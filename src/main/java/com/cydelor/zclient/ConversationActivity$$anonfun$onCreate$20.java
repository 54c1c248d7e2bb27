/*
 * Turns a conversation id into a signal of that conversation's latest message, held as an optional
 * MessageData. apply takes the id as an untyped argument, casts it and forwards it to
 * observeMessage.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$20 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationActivity activity;

    public final Signal<Option<MessageData>> observeMessage(ConvId convId) {
        // A new LastMessageTracker is built from the conversation controller's service context on
        // every call, and its lastMessage signal is then mapped through apply$18.
        return new com.cydelor.zclient.conversationlist.ConversationListController.LastMessageTracker(this.activity.conversationController().serviceContext()).lastMessage(convId).map(new ConversationActivity$$anonfun$onCreate$20$$anonfun$apply$18(this));
    }

    public ConversationActivity$$anonfun$onCreate$20(ConversationActivity activity) {
        if(activity == null) {
            throw new NullPointerException();
        } else {
            this.activity = activity;
        }
    }

    @Override
    public Object apply(Object v1) {
        return this.observeMessage((ConvId)v1);
    }
}
