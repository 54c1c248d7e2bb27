/*
 * Extracts the last-read instant from a conversation record, so that
 * ConversationListController$d$5 can map an optional conversation into an optional last-read time.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConversationData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$5$$anonfun$apply$44
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$d$5$$anonfun$apply$44(ConversationListController$d$5 outer) {}

  public final RemoteInstant getLastRead(ConversationData conv) {
    return conv.lastRead();
  }

  /**
   * Generic entry point; the cast throws ClassCastException for anything but ConversationData.
   */
  @Override
  public final Object apply(Object o) {
    return getLastRead((ConversationData) o);
  }
}
