/*
 * Builds a map from conversation id to last-read instant out of a sequence of ConversationData. It
 * groups by id, then applies mapValues with the head-taking lastRead reducer.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.TraversableLike;
import scala.collection.immutable.Map;
import scala.collection.immutable.MapLike;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$2(ConversationListController.LastMessageTracker $outer) {
    }

    public final Map<ConvId, RemoteInstant> lastReadByConv(Seq<ConversationData> convs) {
        // Duplicate ids collapse to one key holding the first entry's value. Empty input gives an
        // empty map, and the view recomputes lastRead on each lookup.
        return ((MapLike) ((TraversableLike) convs).groupBy(new ConversationListController$d$2$$anonfun$apply$37(this))).mapValues(new ConversationListController$d$2$$anonfun$apply$38(this));
    }

    @Override
    public final Object apply(Object v1) {
        return lastReadByConv((Seq) v1);
    }
}
