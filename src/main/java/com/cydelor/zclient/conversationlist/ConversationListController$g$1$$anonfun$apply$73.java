/*
 * Key function that returns a message's conversation id, which ConversationListController$g$1 uses
 * to group blocked-report messages by conversation.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$g$1$$anonfun$apply$73
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$g$1$$anonfun$apply$73(ConversationListController$g$1 outer) {}

  public final ConvId getConvId(MessageData msg) {
    return msg.convId();
  }

  @Override
  public final Object apply(Object o) {
    return getConvId((MessageData) o);
  }
}
