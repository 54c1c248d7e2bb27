/*
 * Given a pair of a conversation map and the incoming conversations, builds a signal of those
 * conversations together with user ids taken from their members. Only the second element of the
 * pair is used. Each conversation is mapped to its own member-based signal, and Signal.sequence
 * combines these into one signal of a sequence. Each value of that signal is then turned into the
 * final pair by the function that also holds the conversation sequence.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.content.MembersStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15 extends AbstractFunction1<Tuple2<Map<ConvId, ConversationData>, Seq<ConversationData>>, Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13 $outer;
    /**
     * Public so that the per-conversation function can read it through its outer reference when it
     * asks for member signals.
     */
    public final MembersStorage membersStorage$1;

    @Override
    public final Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>> apply(Tuple2<Map<ConvId, ConversationData>, Seq<ConversationData>> wrapped) {
        // A null argument also fails this test, so null raises MatchError here.
        if (!(wrapped instanceof Tuple2)) {
            throw new MatchError(wrapped);
        }
        Tuple2<Map<ConvId, ConversationData>, Seq<ConversationData>> tuple2 = wrapped;
        // The conversation map in the first element is ignored, and only this sequence drives the
        // result.
        Seq<ConversationData> incomingConvs = (Seq) tuple2._2();
        // One signal per incoming conversation, combined into a single signal
        return Signal$.MODULE$.sequence((Seq) incomingConvs.map(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$16(this), Seq$.MODULE$.canBuildFrom())).map(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$19(this, incomingConvs));
    }

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13 com$waz$zclient$conversationlist$ConversationListController$$anonfun$$anonfun$$anonfun$$anonfun$$$outer() {
        return this.$outer;
    }

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15(ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13 $outer, MembersStorage membersStorage) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.membersStorage$1 = membersStorage;
    }
}
