/*
 * Database step of the missed-call lookup: given a DB handle, it queries the MISSED_CALL messages
 * of the conversation held by the outer ConversationListController$d$8 and passes the result
 * through acquire to ...$46. The last-read option captured here is the one that nested search
 * compares against.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.api.Message;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageData$MessageDataDao$;
import com.cydelor.utils.wrappers.DB;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$8$$anonfun$apply$45
    extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  private final ConversationListController$d$8 $outer;
  /**
   * Public so that the nested ...$46 function can read it through its $outer reference.
   */
  public final Option lastRead$1;

  public final Option<MessageData> findMissedCallAfterRead(DB db) {
    return MessageData$MessageDataDao$
        .MODULE$
        .findByType($outer.conv$24, Message.Type.MISSED_CALL, db)
        .acquire(
            new ConversationListController$d$8$$anonfun$apply$45$$anonfun$apply$46(
                this));
  }

  public ConversationListController$d$8$$anonfun$apply$45(
      ConversationListController$d$8 outer, Option lastRead$1) {
    // Rejecting a null outer early avoids a later failure when the conversation id is read inside
    // the database call.
    if (outer == null) {
      throw null;
    }
    this.$outer = outer;
    this.lastRead$1 = lastRead$1;
  }

  @Override
  public final Object apply(Object o) {
    return findMissedCallAfterRead((DB) o);
  }
}
