/*
 * Given a conversation's optional last-read instant, asynchronously finds a missed-call message in
 * that conversation that is newer than it. The database read runs ...$45 with the instant, which
 * queries and searches the messages. The resulting future is then mapped through the identity
 * ...$49 on the outer loader's execution context.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$8
    extends AbstractFunction1
    implements Serializable {
  public static final long serialVersionUID = 0L;

  private final ConversationListController.LastMessageLoader $outer;
  /**
   * Public so that nested functions can read the conversation through $outer.
   */
  public final ConvId conv$24;

  /**
   * A None input completes with None, because the nested search only flatMaps over a present
   * instant.
   */
  public final Future<Option<MessageData>> findLastMissedCall(Option<RemoteInstant> lastRead) {
    return $outer.services.storage().db()
        .read(new ConversationListController$d$8$$anonfun$apply$45(this, lastRead))
        .map(new ConversationListController$d$8$$anonfun$apply$49(this), $outer.executionContext());
  }

  public ConversationListController$d$8(ConversationListController.LastMessageLoader outer, ConvId conv$24) {
    if (outer == null) {
      throw null;
    }
    this.$outer = outer;
    this.conv$24 = conv$24;
  }

  @Override
  public final Object apply(Object o) {
    return findLastMissedCall((Option) o);
  }
}
