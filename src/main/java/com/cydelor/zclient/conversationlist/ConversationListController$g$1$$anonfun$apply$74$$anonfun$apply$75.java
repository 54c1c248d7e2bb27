/*
 * Extracts a message's time, the key that ConversationListController$g$1$$anonfun$apply$74
 * maximizes to find each conversation's newest blocked report.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$g$1$$anonfun$apply$74$$anonfun$apply$75
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$g$1$$anonfun$apply$74$$anonfun$apply$75(
      ConversationListController$g$1$$anonfun$apply$74 outer) {}

  public final RemoteInstant getTime(MessageData msg) {
    return msg.time();
  }

  @Override
  public final Object apply(Object o) {
    return getTime((MessageData) o);
  }
}
