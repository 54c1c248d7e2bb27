/*
 * Predicate that keeps a message only if none of three exclusions applies: its sender is a hidden
 * user according to MessageFilterUtils, its content type marks a blocked group report, or its
 * content type marks a group applet test. ConversationListController$e$1 uses it to drop such
 * messages before choosing each conversation's latest message.
 */
package com.cydelor.zclient.conversationlist;

import com.zalnonex.common.utils.MessageFilterUtils;
import com.cydelor.model.MessageData;
import com.cydelor.utils.ServerTextJsonParseUtils$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationListController$e$1$$anonfun$apply$54
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  public ConversationListController$e$1$$anonfun$apply$54(ConversationListController$e$1 outer) {}

  public final boolean isReportable(MessageData msg) {
    // Because of short-circuit evaluation, the content-type checks run only for messages from
    // users that are not hidden.
    return !MessageFilterUtils.Companion.isHiddenUser(msg.userId())
        && !ServerTextJsonParseUtils$.MODULE$.isGroupReportBlocked(msg.contentType())
        && !ServerTextJsonParseUtils$.MODULE$.isGroupAppletTest(msg.contentType());
  }

  @Override
  public final Object apply(Object o) {
    return BoxesRunTime.boxToBoolean(isReportable((MessageData) o));
  }
}
