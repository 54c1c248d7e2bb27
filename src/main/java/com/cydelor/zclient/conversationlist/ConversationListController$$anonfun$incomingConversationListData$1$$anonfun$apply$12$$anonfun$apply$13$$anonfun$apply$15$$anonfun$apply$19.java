/*
 * Finishes the incoming-conversation chain by pairing the captured conversation sequence with the
 * user ids gathered for it. Each time the combined member signal emits a sequence of optional ids,
 * the empty entries are dropped and the rest keep their order.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$19 extends AbstractFunction1<Seq<Option<UserId>>, Tuple2<Seq<ConversationData>, Seq<UserId>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The incoming conversations passed in at construction, returned unchanged as the first
     * element of every result.
     */
    private final Seq incomingConvs$1;

    @Override
    public final Tuple2<Seq<ConversationData>, Seq<UserId>> apply(Seq<Option<UserId>> users) {
        // Example: for users [Some(a), None, Some(b)] the second element is [a, b], so its
        // positions need not line up with the conversations.
        return new Tuple2<>(this.incomingConvs$1, users.flatten(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$19$$anonfun$apply$20(this)));
    }

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$19(ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15 $outer, Seq seq) {
        this.incomingConvs$1 = seq;
    }
}
