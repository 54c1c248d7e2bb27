/*
 * Builds, for a given conversation id, a signal of the last messages of the current conversation's
 * top apps. The current-conversation signal is mapped to its top_apps_detail with apply$20 and
 * then flatMapped through apply$21, which carries the convId passed here. getActivity lets
 * apply$21 reach the messages controller.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$23 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final Signal<Seq<Option<MessageData>>> observeTopApps(ConvId convId) {
        return this.activity.conversationController().currentConv().map(new ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$20(this)).flatMap(new ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21(this, convId));
    }

    public ConversationActivity getActivity() {
        return this.activity;
    }

    @Override
    public Object apply(Object v1) {
        return this.observeTopApps((ConvId)v1);
    }

    public ConversationActivity$$anonfun$onCreate$23(ConversationActivity $outer) {
        if($outer == null) {
            throw new NullPointerException();
        } else {
            this.activity = $outer;
        }
    }

    private final ConversationActivity activity;
}
