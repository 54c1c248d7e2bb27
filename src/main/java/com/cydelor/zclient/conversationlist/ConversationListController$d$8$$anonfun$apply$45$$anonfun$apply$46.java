/*
 * Receives the message iterator from the missed-call query and searches it only when the enclosing
 * function's lastRead$1 holds an instant. Because flatMap on None returns None, a conversation
 * with no last-read time gives None without building the search or touching the iterator.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;
  private final ConversationListController$d$8$$anonfun$apply$45 $outer;

  public final Option<MessageData> findAfterLastRead(Iterator<MessageData> msgs) {
    return $outer.lastRead$1.flatMap(
        new ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46$$anonfun$apply$47(
            this, msgs));
  }

  public ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46(
      ConversationListController$d$8$$anonfun$apply$45 outer) {
    // A null outer fails at once with NullPointerException, because findAfterLastRead dereferences
    // it on every call.
    if (outer == null) {
      throw null;
    }
    this.$outer = outer;
  }

  @Override
  public final Object apply(Object o) {
    return findAfterLastRead((Iterator) o);
  }
}
