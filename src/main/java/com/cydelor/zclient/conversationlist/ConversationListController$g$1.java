/*
 * Maps each conversation to its newest blocked group report message. The messages pass through the
 * ...$72 filter, are grouped by conversation id with ...$73, and each group is reduced to its
 * latest message by ...$74. A conversation with no blocked report gets no entry, and the lazily
 * evaluated mapValues view recomputes the maximum on each lookup.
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

public final class ConversationListController$g$1
    extends AbstractFunction1
        implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$g$1(ConversationListController.BlockedReportLastMessageLoader outer) {}

  public final Map<ConvId, MessageData> latestPerConv(Seq<MessageData> msgs) {
    return ((MapLike) ((TraversableLike) msgs
        .filter(
            new ConversationListController$g$1$$anonfun$apply$72(
                this)))
        .groupBy(new ConversationListController$g$1$$anonfun$apply$73(
            this)))
        .mapValues(new ConversationListController$g$1$$anonfun$apply$74(
            this));
  }

  @Override
  public final Object apply(Object o) {
    return latestPerConv((Seq) o);
  }
}
