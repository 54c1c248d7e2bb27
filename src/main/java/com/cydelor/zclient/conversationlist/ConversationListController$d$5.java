/*
 * Looks up the last-read instant of one conversation, fixed at construction, given a database
 * handle. The conversation is read by id through the conversation DAO, and the optional record is
 * mapped to its lastRead field by ConversationListController$d$5$$anonfun$apply$44, so an absent
 * record yields None.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData$ConversationDataDao$;
import com.cydelor.model.RemoteInstant;
import com.cydelor.utils.wrappers.DB;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$5 extends AbstractFunction1
    implements Serializable {

  public static final long serialVersionUID = 0L;

  /**
   * Conversation id captured at construction; every call reads this same conversation from
   * whatever DB it is given.
   */
  private final ConvId conv$1;

  public final Option<RemoteInstant> getLastReadTime(DB db) {
    return ConversationData$ConversationDataDao$.MODULE$
        .getById(conv$1, db)
        .map(new ConversationListController$d$5$$anonfun$apply$44(this));
  }

  public ConversationListController$d$5(ConversationListController.LastMessageLoader outer, ConvId conv$1) {
    this.conv$1 = conv$1;
  }

  @Override
  public final Object apply(Object o) {
    return getLastReadTime((DB) o);
  }
}
