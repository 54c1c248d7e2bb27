/*
 * Builds the map from conversation id to latest group-applet message. filter keeps messages whose
 * contentType passes isGroupAppletTest, groupBy files them by convId, and mapValues reduces each
 * group with latestMessage.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.collection.immutable.Map;
import scala.collection.immutable.MapLike;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$c$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$c$1(ConversationListController.GroupAppletLastMessages $outer) {
    }

    public final Map<ConvId, MessageData> latestMessagesByConv(Seq<MessageData> msgs) {
        // Conversations without any applet message are simply absent from the result. The map is a
        // lazy view that reruns maxBy on each lookup.
        return ((MapLike) ((TraversableLike) msgs.filter(new ConversationListController$c$1$$anonfun$apply$66(this))).groupBy(new ConversationListController$c$1$$anonfun$apply$67(this))).mapValues(new ConversationListController$c$1$$anonfun$apply$68(this));
    }

    @Override
    public final Object apply(Object v1) {
        return latestMessagesByConv((Seq) v1);
    }
}
