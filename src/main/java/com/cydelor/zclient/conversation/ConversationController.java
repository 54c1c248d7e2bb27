package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.conversation.ConvIdHandler;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.zclient.ContextInjectors;
import com.cydelor.zclient.conversationlist.ConversationListAdapter;
import com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester;

import scala.Option;
import scala.Option$;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/**
 * The conversation on screen: which one is selected, its data as it changes, and the signed-in
 * user's role in it (creator or manager).
 */
public final class ConversationController {
    private final ServiceContext zms;
    private ConversationListAdapter.ListMode currentMode;
    private final SourceSignal<Option<ConvId>> currentConvIdOpt = Signal$.MODULE$.apply(Option$.MODULE$.<ConvId>empty());

    public ConversationController(ServiceContext zms) {
        this.zms = zms;
    }

    public String logTag() {
        return "ConversationController";
    }

    public ExecutionContext executionContext() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    public ServiceContext serviceContext() {
        return zms;
    }

    /** Selects the conversation (None: none), noting where the change came from and the list it was in. */
    public void selectConversation(Option<ConvId> conv, ConversationChangeRequester requester, ConversationListAdapter.ListMode mode) {
        this.currentMode = mode;
        currentConvIdOpt.$bang(conv);
        new ConvIdHandler(zms.conversations()).apply(conv);
    }

    /** The newest voice-room (house) notice in the conversation, if any. */
    public Future<Option<MessageData>> getLastHouseMessageData(ConvId convId) {
        return new ConversationController$$anonfun$getLastHouseMessageData$1(this, convId).apply(zms.storage().db());
    }

    /** The list mode the selected conversation was chosen in (null when it came from elsewhere). */
    public ConversationListAdapter.ListMode getCurrentMode() {
        return currentMode;
    }

    public Signal<Option<ConvId>> currentConvIdOpt() {
        return currentConvIdOpt;
    }

    /** The selected conversation's id (no value while none is selected). */
    public Signal<ConvId> currentConvId() {
        return currentConvIdOpt.collect(new ContextInjectors.Defined<ConvId>());
    }

    /** The selected conversation as stored, following each change to it. */
    public Signal<ConversationData> currentConv() {
        return currentConvId().flatMap(new AbstractFunction1<ConvId, Signal<ConversationData>>() {
            @Override
            public Signal<ConversationData> apply(final ConvId id) {
                return ((Signal<Object>) (Signal) zms.conversationStorage().contents()).collect(new scala.runtime.AbstractPartialFunction<Object, ConversationData>() {
                    @Override
                    public boolean isDefinedAt(Object convs) {
                        return ((scala.collection.immutable.Map) convs).contains(id);
                    }

                    @Override
                    public Object applyOrElse(Object convs, scala.Function1 fallback) {
                        scala.collection.immutable.Map map = (scala.collection.immutable.Map) convs;
                        return map.contains(id) ? map.apply(id) : fallback.apply(convs);
                    }
                });
            }
        });
    }

    /** Whether the user is one of the selected conversation's managers. */
    public Signal<Object> currentUserIsGroupManager(UserId userId) {
        return currentConv().map(new AbstractFunction1<ConversationData, Object>() {
            @Override
            public Object apply(ConversationData conv) {
                return conv.manager();
            }
        }).map(new ConversationController$$anonfun$currentUserIsGroupManager$2(this, userId));
    }

    /** Whether the user created the selected conversation or manages it. */
    public Signal<Object> currentUserIsGroupCreateOrManager(UserId userId) {
        return currentConv().map(new AbstractFunction1<ConversationData, Object>() {
            @Override
            public Object apply(ConversationData conv) {
                return conv.manager();
            }
        }).flatMap(new ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2(this, userId));
    }

    /** Whether the signed-in user manages the selected conversation. */
    public Signal<Object> currentGroupIsManager() {
        return Signal$.MODULE$.const_(zms.getSelfUserId()).flatMap(new ConversationController$$anonfun$currentGroupIsManager$1(this));
    }

    /** Whether the signed-in user created or manages the selected conversation. */
    public Signal<Object> currentIsGroupCreateOrManager() {
        return Signal$.MODULE$.const_(zms.getSelfUserId()).flatMap(new ConversationController$$anonfun$currentIsGroupCreateOrManager$1(this));
    }

    /** The account's storages (its database and its users). */
    public Signal<com.cydelor.content.Storages> storage() {
        return Signal$.MODULE$.const_(zms.storage());
    }

    /** Stores a group notice ("20010") for each of the conversations, named and pictured after it. */
    public Future<scala.Tuple2<scala.collection.immutable.Map<ConvId, ConversationData>, scala.collection.immutable.Vector<com.cydelor.model.UserData>>> addGroupData(ConvId[] convIds) {
        return new ConversationController$$anonfun$addGroupData$1(this, convIds).apply(zms.conversationStorage())
                .map(new ConversationController$$anonfun$addGroupData$2(this, convIds), executionContext());
    }

    /** Marks the group notice of the conversation (its remote id) read. */
    public Future<scala.runtime.BoxedUnit> updateGroupReadStatus(String conv) {
        return new ConversationController$$anonfun$updateGroupReadStatus$1(this, conv).apply(zms);
    }

    /** Pins a launcher shortcut that opens the conversation. */
    public void addToDeskTopLauncher(ConvId convId, android.content.Context context) {
        zms.conversationStorage().get(convId).foreach(new ConversationController$$anonfun$addToDeskTopLauncher$2(this, convId, context), com.cydelor.threading.Threading.INSTANCE.ui());
    }

    /** Removes the user from the selected conversation. */
    public void removeMember(UserId user) {
        Option<ConvId> conv = currentConvIdOpt.currentValue(logTag()).get();
        if (conv.isDefined()) {
            zms.conversations().removeMember(conv.get(), user);
        }
    }

    /** Sets how long the conversation's messages stay (None: they stay): every member's (isGlobal) or only the self user's. */
    public Future<scala.runtime.BoxedUnit> setEphemeralExpiration(ConvId id, Option<scala.concurrent.duration.FiniteDuration> expiration, boolean isGlobal) {
        return new ConversationController$$anonfun$setEphemeralExpiration$1(this, expiration, isGlobal).apply(id);
    }

    /** A message was sent in the conversation; answers whether it is the one on screen. */
    public boolean onMessageSent(ConvId conv) {
        Option<ConvId> current = currentConvIdOpt.currentValue(logTag()).get();
        return current.isDefined() && current.get().equals(conv);
    }
}
