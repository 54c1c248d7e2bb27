package com.cydelor.service;

import com.cydelor.content.ConversationStorage;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.model.UserWalletEvent;

import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.runtime.BoxedUnit;

/**
 * The account's handlers of the user events that come with the notifications (PushServiceImpl
 * hands each event on by its type): a change of the user's wallet shows or hides the wallet's two
 * notice conversations.
 */
public final class EventHandlers {
    private final UserId selfUserId;
    public final ConversationStorage conversationStorage;

    public EventHandlers(UserId selfUserId, ConversationStorage conversationStorage) {
        this.selfUserId = selfUserId;
        this.conversationStorage = conversationStorage;
    }

    public UserId selfUserId() {
        return selfUserId;
    }

    /** The user's wallet events ("user.wallet") of one notification. */
    public Future<BoxedUnit> handleWalletEvents(RConvId conv, Vector<UserWalletEvent> events) {
        return new WalletConvUpdater(this).updateWalletConversation(conv, events);
    }
}
