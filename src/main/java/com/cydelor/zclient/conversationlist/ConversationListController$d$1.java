/*
 * Maps every conversation that appears in the message sequence to its newest message, with no
 * filtering step. It runs groupBy on convId, then mapValues with latestMessage.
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

public final class ConversationListController$d$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$1(ConversationListController.LastMessageTracker $outer) {
    }

    public final Map<ConvId, MessageData> latestMessagesByConv(Seq<MessageData> msgs) {
        // An empty input gives an empty map. Because mapValues is a view, each lookup reruns maxBy
        // over that conversation's group.
        return ((MapLike) ((TraversableLike) msgs).groupBy(new ConversationListController$d$1$$anonfun$apply$34(this))).mapValues(new ConversationListController$d$1$$anonfun$apply$35(this));
    }

    @Override
    public final Object apply(Object v1) {
        return latestMessagesByConv((Seq) v1);
    }
}
