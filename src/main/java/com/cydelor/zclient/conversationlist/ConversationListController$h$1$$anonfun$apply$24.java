/*
 * Extracts the conversation id from a conversation member record, as a one-argument function
 * object held by ConversationListController$h$1; apply casts its argument and throws
 * ClassCastException for any other type.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationMemberData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$h$1$$anonfun$apply$24
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$h$1$$anonfun$apply$24(ConversationListController$h$1 outer) {}

  public final ConvId getConvId(ConversationMemberData member) {
    return member.convId();
  }

  @Override
  public final Object apply(Object o) {
    return getConvId((ConversationMemberData) o);
  }
}
