/*
 * Starts the incoming-conversation chain. For the self user id, it looks up a signal of the
 * conversation storage from the controller and flatMaps each storage into the next step. That step
 * fetches the members storage, reads the conversation contents and builds per-conversation member
 * signals. The final value is a signal of incoming conversations paired with user ids.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.content.ConversationStorage;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.reflect.Manifest;
import scala.reflect.ManifestFactory$;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$incomingConversationListData$1 extends AbstractFunction1<UserId, Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController $outer;

    public ConversationListController com$waz$zclient$conversationlist$ConversationListController$$anonfun$$$outer() {
        return this.$outer;
    }

    @Override
    public final Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>> apply(UserId selfUserId) {
        // The manifest names the requested type Signal of ConversationStorage; the empty array
        // adds no further type arguments.
        return ((Signal) this.$outer.inject(ManifestFactory$.MODULE$.classType(Signal.class, ManifestFactory$.MODULE$.classType(ConversationStorage.class), Predef$.MODULE$.wrapRefArray(new Manifest[0])), this.$outer.TAG)).flatMap(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12(this, selfUserId));
    }

    public ConversationListController$$anonfun$incomingConversationListData$1(ConversationListController $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
