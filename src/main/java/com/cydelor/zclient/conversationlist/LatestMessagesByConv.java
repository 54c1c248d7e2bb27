/*
 * Builds a map from conversation id to the newest applet-house start/end notice in that
 * conversation. It filters the messages, groups them by conversation id and reduces each group to
 * its latest message.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

public final class LatestMessagesByConv extends AbstractFunction1<Seq<MessageData>, Map<ConvId, MessageData>> implements Serializable {
    public static final long serialVersionUID = 0L;

    // Latest applet-house start/end notice per conversation
    @Override
    public final Map<ConvId, MessageData> apply(Seq messages) {
        // Conversations with no such notice get no entry. Example: notices in A at times 1 and 3
        // and in B at time 2 give {A: the one at 3, B: the one at 2}. mapValues returns a view, so
        // the max is recomputed on each lookup.
        return ((TraversableLike) messages.filter(new ConversationListController$AppletHouseNotices$1$$anonfun$apply$84(this))).groupBy(new ConversationListController$AppletHouseNotices$1$$anonfun$apply$85(this)).mapValues(new ConversationListController$AppletHouseNotices$1$$anonfun$apply$86(this));
    }

    public LatestMessagesByConv(ConversationListController.AppletHouseNotices thisFn) {
    }
}
