/*
 * Predicate that is true only for messages whose content type marks a blocked group report.
 * ConversationListController$g$1 keeps exactly these messages, which is the opposite of the
 * exclusion in ConversationListController$e$1$$anonfun$apply$54.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.utils.ServerTextJsonParseUtils$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationListController$g$1$$anonfun$apply$72
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$g$1$$anonfun$apply$72(ConversationListController$g$1 outer) {}

  public final boolean isBlockedReport(MessageData msg) {
    return ServerTextJsonParseUtils$.MODULE$.isGroupReportBlocked(msg.contentType());
  }

  @Override
  public final Object apply(Object o) {
    return BoxesRunTime.boxToBoolean(isBlockedReport((MessageData) o));
  }
}
