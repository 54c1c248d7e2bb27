/*
 * Picks the message with the greatest time from one conversation's group of blocked-report
 * messages.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;

import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.math.Ordering$;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$g$1$$anonfun$apply$74
    extends AbstractFunction1
    implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$g$1$$anonfun$apply$74(ConversationListController$g$1 outer) {}

  /**
   * maxBy compares times through RemoteInstant's compareTo; on equal times the first message in
   * the group is kept, and groupBy never hands over an empty group.
   */
  public final MessageData latestMessage(Seq<MessageData> msgs) {
    return msgs.maxBy(
            new ConversationListController$g$1$$anonfun$apply$74$$anonfun$apply$75(
                this),
            Ordering$.MODULE$.ordered((scala.Function1) Predef$.MODULE$.$conforms()));
  }

  @Override
  public final Object apply(Object o) {
    return latestMessage((Seq) o);
  }
}
