/*
 * Picks the newest message from one conversation's group of notices.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;

import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.math.Ordering$;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$AppletHouseNotices$1$$anonfun$apply$86 extends AbstractFunction1<Seq<MessageData>, MessageData> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationListController$AppletHouseNotices$1$$anonfun$apply$86(LatestMessagesByConv outer) {
    }

    // Newest message by time
    @Override
    public final MessageData apply(Seq msgsInConv) {
        // RemoteInstant is compared through Ordering.ordered, so it must be usable as Ordered.
        // maxBy throws on an empty sequence, but groupBy never produces empty groups. When times
        // are equal, the first such message in the group wins.
        return (MessageData) msgsInConv.maxBy(new ConversationListController$AppletHouseNotices$1$$anonfun$apply$86$$anonfun$apply$87(this), Ordering$.MODULE$.ordered((scala.Function1) Predef$.MODULE$.$conforms()));
    }
}
