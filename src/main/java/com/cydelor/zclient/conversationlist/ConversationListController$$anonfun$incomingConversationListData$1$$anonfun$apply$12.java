/*
 * Given the conversation storage, looks up the members storage signal from the controller and
 * passes both storages to the next step. The lookup goes through the controller's inject method,
 * keyed by a manifest that describes Signal of MembersStorage and by the controller's TAG. The
 * returned value is cast to Signal before flatMap is called on it.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MembersStorage;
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

public final class ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12 extends AbstractFunction1<ConversationStorage, Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController$$anonfun$incomingConversationListData$1 $outer;
    /**
     * The user id received by the top-level function, stored with this instance.
     */
    public final UserId selfUserId$1;

    @Override
    public final Signal<Tuple2<Seq<ConversationData>, Seq<UserId>>> apply(ConversationStorage convsStorage) {
        // The controller is reached in two hops, through this function's outer and then that one's
        // outer, so both must be set.
        return ((Signal) this.$outer.com$waz$zclient$conversationlist$ConversationListController$$anonfun$$$outer().inject(ManifestFactory$.MODULE$.classType(Signal.class, ManifestFactory$.MODULE$.classType(MembersStorage.class), Predef$.MODULE$.wrapRefArray(new Manifest[0])), this.$outer.com$waz$zclient$conversationlist$ConversationListController$$anonfun$$$outer().TAG)).flatMap(new ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13(this, convsStorage));
    }

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12(ConversationListController$$anonfun$incomingConversationListData$1 $outer, UserId selfUserId) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.selfUserId$1 = selfUserId;
    }
}
