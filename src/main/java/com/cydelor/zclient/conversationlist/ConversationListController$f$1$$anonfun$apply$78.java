/*
 * Predicate that keeps a message when MessageFilterUtils.shouldShow accepts it against the
 * criteria field of the owning MatchingLastMessageLoader, reached through
 * ConversationListController$f$1.getOuter. The field is read on every call, so a change to the
 * criteria affects later tests.
 */
package com.cydelor.zclient.conversationlist;

import com.zalnonex.common.utils.MessageFilterUtils;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationListController$f$1$$anonfun$apply$78
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;
  private final ConversationListController$f$1 $outer;

  public ConversationListController$f$1$$anonfun$apply$78(ConversationListController$f$1 outer) {
    // A null outer is rejected at once, because every test dereferences it.
    if (outer == null) {
      throw null;
    }
    this.$outer = outer;
  }

  public final boolean isRelatedToConv(MessageData msg) {
    return MessageFilterUtils.Companion.shouldShow(msg, $outer.getOuter().criteria);
  }

  @Override
  public final Object apply(Object o) {
    return BoxesRunTime.boxToBoolean(isRelatedToConv((MessageData) o));
  }
}
