/*
 * Maps each conversation to its newest message that satisfies the owning
 * MatchingLastMessageLoader's criteria. Messages are filtered by ...$78, which consults those
 * criteria through getOuter, grouped by conversation id with ...$79, and reduced to their latest
 * member by ...$80. Conversations without a matching message are absent from the map, and
 * mapValues returns a view, so the reduction is recomputed on each lookup.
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

public final class ConversationListController$f$1
    extends AbstractFunction1
        implements Serializable {
  public static final long serialVersionUID = 0L;
  /**
   * Kept because the filter ...$78 reads the loader's criteria through getOuter on every test.
   */
  private final ConversationListController.MatchingLastMessageLoader $outer;

  public final Map<ConvId, MessageData> latestPerConv(Seq<MessageData> msgs) {
    return ((MapLike) ((TraversableLike) msgs
        .filter(
            new ConversationListController$f$1$$anonfun$apply$78(
                this)))
        .groupBy(new ConversationListController$f$1$$anonfun$apply$79(
            this)))
        .mapValues(new ConversationListController$f$1$$anonfun$apply$80(
            this));
  }

  public ConversationListController$f$1(ConversationListController.MatchingLastMessageLoader $outer) {
    if ($outer == null) {
      throw null;
    }
    this.$outer = $outer;
  }

  /**
   * Accessor through which nested functions reach the loader's criteria.
   */
  public ConversationListController.MatchingLastMessageLoader getOuter() {
    return $outer;
  }

  @Override
  public final Object apply(Object o) {
    return latestPerConv((Seq) o);
  }
}
