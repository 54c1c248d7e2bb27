/*
 * Maps each conversation to its newest visible message in a batch. The filter ...$54 drops
 * messages from hidden users, blocked group reports and applet tests, groupBy ...$55 splits the
 * rest by conversation id, and mapValues ...$56 keeps the latest message of each group. A
 * conversation whose messages are all filtered out has no entry.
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

public final class ConversationListController$e$1 extends AbstractFunction1
    implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$e$1(ConversationListController.VisibleLastMessageLoader outer) {}

  /**
   * In Scala 2 collections mapValues returns a view, so the maxBy in ...$56 runs again on every
   * lookup of the returned map rather than once.
   */
  public final Map<ConvId, MessageData> latestPerConv(Seq<MessageData> msgs) {
    return ((MapLike) ((TraversableLike) msgs
        .filter(
            new ConversationListController$e$1$$anonfun$apply$54(
                this))) // messages that shouldn't show up in conversation list should be ignored
        .groupBy(new ConversationListController$e$1$$anonfun$apply$55(
            this)))
        .mapValues(new ConversationListController$e$1$$anonfun$apply$56(
            this));
  }

  @Override
  public final Object apply(Object o) {
    return latestPerConv((Seq) o);
  }
}
