/*
 * Given the members storage, builds from the conversation storage's contents the signal of
 * incoming conversations paired with their user ids. A nested function first maps the contents
 * signal into a pair of a conversation map and a conversation sequence. Each such pair is then
 * handed, together with the members storage, to the function that builds the combined member
 * signal.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MembersStorage;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13 extends AbstractFunction1<MembersStorage, Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12 $outer;
    /**
     * Conversation storage taken from the outer function's argument; only its contents signal is
     * read.
     */
    private final ConversationStorage convsStorage$1;

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12 com$waz$zclient$conversationlist$ConversationListController$$anonfun$$anonfun$$$outer() {
        return this.$outer;
    }

    @Override
    public final Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>> apply(MembersStorage membersStorage) {
        // Through flatMap, each mapped contents value yields a new inner signal, and that signal's
        // values form the result.
        return this.convsStorage$1.contents().map(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$14(this)).flatMap(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15(this, membersStorage));
    }

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13(ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12 $outer, ConversationStorage convsStorage) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.convsStorage$1 = convsStorage;
    }
}
