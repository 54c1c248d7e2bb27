/*
 * Given an instant, returns the first message from a captured iterator whose time is after that
 * instant, or None if there is none. It builds the time predicate ...$48 for the instant and runs
 * find over the messages in the order the iterator yields them.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;

import scala.Option;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.AbstractFunction1;

public final class
    ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46$$anonfun$apply$47
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;
  /**
   * An iterator can be traversed only once, so a second call on the same instance depends on what
   * the first call consumed.
   */
  private final Iterator msgs$1;

  public final Option<MessageData> findFirstAfter(RemoteInstant instant) {
    return msgs$1
        .toSeq()
        .find(
            new ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46$$anonfun$apply$47$$anonfun$apply$48(
                this, instant));
  }

  public ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46$$anonfun$apply$47(
      ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46 outer, Iterator msgs$1) {
    this.msgs$1 = msgs$1;
  }

  @Override
  public final Object apply(Object o) {
    return findFirstAfter((RemoteInstant) o);
  }
}
