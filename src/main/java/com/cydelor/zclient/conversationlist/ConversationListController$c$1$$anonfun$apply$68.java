/*
 * Reduces one conversation's group of group-applet messages to the message with the greatest time.
 * It serves as the value function of the group-applet map.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;

import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.math.Ordering$;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$c$1$$anonfun$apply$68 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$c$1$$anonfun$apply$68(ConversationListController$c$1 $outer) {
    }

    public final MessageData latestMessage(Seq<MessageData> msgs) {
        // Ordering.ordered is given Predef.$conforms, so each RemoteInstant key is compared as
        // itself. Among equal times the earliest message in sequence order wins, and the groupBy
        // upstream never passes an empty group.
        return msgs.maxBy(new ConversationListController$c$1$$anonfun$apply$68$$anonfun$apply$69(this), Ordering$.MODULE$.ordered((scala.Function1) Predef$.MODULE$.$conforms()));
    }

    @Override
    public final Object apply(Object v1) {
        return latestMessage((Seq) v1);
    }
}
