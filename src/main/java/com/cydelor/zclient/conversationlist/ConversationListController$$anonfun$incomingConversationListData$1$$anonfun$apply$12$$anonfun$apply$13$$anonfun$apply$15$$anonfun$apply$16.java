/*
 * Turns one conversation into a signal of an optional user id taken from that conversation's
 * members. It asks the members storage held by its outer function for the members signal of the
 * conversation's id. It then maps that signal through a nested function. The outer function
 * applies this to every incoming conversation before the resulting signals are combined.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$16 extends AbstractFunction1<ConversationData, Signal<Option<UserId>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15 $outer;

    @Override
    public final Signal<Option<UserId>> apply(ConversationData conv) {
        // The storage is read through the outer instance, so it is the one captured when that
        // outer function was built.
        return this.$outer.membersStorage$1.membersSignal(conv.id()).map(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17(this));
    }

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15 com$waz$zclient$conversationlist$ConversationListController$$anonfun$$anonfun$$anonfun$$anonfun$$anonfun$$$outer() {
        return this.$outer;
    }

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$16(ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15 $outer) {
        if ($outer == null) {
            // Throwing null raises NullPointerException, so a missing outer reference fails at
            // construction instead of on the first apply.
            throw null;
        }
        this.$outer = $outer;
    }
}
