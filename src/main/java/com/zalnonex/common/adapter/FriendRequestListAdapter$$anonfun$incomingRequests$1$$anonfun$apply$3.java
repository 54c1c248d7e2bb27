/*
 * Reduces a snapshot of stored conversations, keyed by ConvId, to the sequence of conversations
 * that the incoming filter of ConversationListAdapter accepts. apply casts its argument to an
 * immutable Map and delegates to incomingConversations.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.zclient.conversationlist.ConversationListAdapter;

import scala.Serializable;
import scala.collection.MapLike;
import scala.collection.Seq;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$3 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$3(FriendRequestListAdapter$$anonfun$incomingRequests$1 outer) {}

    /**
     * Only the map's values are examined and the keys are dropped. An empty map yields an empty
     * Seq, and the order follows the map's iteration order.
     */
    public final Seq<ConversationData> incomingConversations(Map<ConvId, ConversationData> map) {
        return ((TraversableOnce) ((MapLike) map).values().filter(ConversationListAdapter._Incoming$.MODULE$.filter())).toSeq();
    }

    @Override
    public final Object apply(Object o) {
        return incomingConversations((Map) o);
    }
}
