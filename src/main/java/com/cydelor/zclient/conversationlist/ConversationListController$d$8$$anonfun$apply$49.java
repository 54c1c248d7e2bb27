/*
 * Identity mapping on an optional message. ConversationListController$d$8 maps the database
 * future's result through it, so the value found by the read reaches the caller unchanged.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$8$$anonfun$apply$49
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$d$8$$anonfun$apply$49(ConversationListController$d$8 outer) {}

  public final Option<MessageData> passThrough(Option<MessageData> x) {
    return x;
  }

  @Override
  public final Object apply(Object o) {
    return passThrough((Option) o);
  }
}
