/*
 * Builds a map from conversation id to message data out of a sequence of messages, as a
 * one-argument function object whose apply casts its argument and delegates. The messages pass
 * through three helper functions in turn: a filter, a groupBy key and a mapping applied to each
 * group's values.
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

public final class ConversationListController$d$3 extends AbstractFunction1
    implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$d$3(ConversationListController.LastMessageLoader outer) {}

  /**
   * A conversation with no message left after filtering gets no key, and an empty input gives an
   * empty map.
   */
  public final Map<ConvId, MessageData> latestMessagesByConv(Seq<MessageData> msgs) {
    return ((MapLike) ((TraversableLike) msgs
        .filter(
            new ConversationListController$d$3$$anonfun$apply$40(
                this)))
        .groupBy(new ConversationListController$d$3$$anonfun$apply$41(
            this)))
        .mapValues(new ConversationListController$d$3$$anonfun$apply$42(
            this));
  }

  @Override
  public final Object apply(Object o) {
    return latestMessagesByConv((Seq) o);
  }
}
