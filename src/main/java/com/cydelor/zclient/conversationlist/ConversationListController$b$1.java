/*
 * Turns a flat message sequence into a map from conversation id to latest message. It filters the
 * messages with one predicate, groups the survivors by a ConvId key, then reduces each group with
 * latestMessage.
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

public final class ConversationListController$b$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$b$1(ConversationListController.FilteredLastMessages $outer) {
    }

    public final Map<ConvId, MessageData> latestMessagesByConv(Seq<MessageData> msgs) {
        // A conversation whose messages all fail the filter gets no key at all rather than a null
        // value. mapValues returns a view, so latestMessage runs again on every lookup.
        return ((MapLike) ((TraversableLike) msgs.filter(new ConversationListController$GroupAppletNotices$1$$anonfun$apply$60(this))).groupBy(new ConversationListController$GroupAppletNotices$1$$anonfun$apply$61(this))).mapValues(new ConversationListController$b$1$$anonfun$apply$62(this));
    }

    @Override
    public final Object apply(Object v1) {
        return latestMessagesByConv((Seq) v1);
    }
}
