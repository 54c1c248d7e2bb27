package com.cydelor.service;

import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MembersStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.LocalInstant;
import com.cydelor.model.LocalInstant$;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserDeleteEvent;
import com.cydelor.model.UserId;
import com.cydelor.model.UserInfo;
import com.cydelor.model.UserUpdateEvent;
import com.cydelor.model.UserWalletEvent;

import scala.Function1;
import scala.Option;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.concurrent.Future;
import scala.runtime.BoxedUnit;

/**
 * The account's handlers of the user events that come with the notifications (PushServiceImpl
 * hands each event on by its type): a change of the user's wallet shows or hides the wallet's two
 * notice conversations; a user's changed details (name, email, phone, remark, pay valid time) are
 * stored, and an identity removal clears the email and phone it names; a deleted user leaves every
 * conversation and is kept marked as deleted.
 */
public final class EventHandlers {
    private final UserId selfUserId;
    public final ConversationStorage conversationStorage;
    public final UserStorage userStorage;
    /** Takes a deleted user out of every conversation. */
    public final MembersStorage userDeleter;

    public EventHandlers(UserId selfUserId, ConversationStorage conversationStorage, UserStorage userStorage, MembersStorage membersStorage) {
        this.selfUserId = selfUserId;
        this.conversationStorage = conversationStorage;
        this.userStorage = userStorage;
        this.userDeleter = membersStorage;
    }

    public UserId selfUserId() {
        return selfUserId;
    }

    /** The user's wallet events ("user.wallet") of one notification. */
    public Future<BoxedUnit> handleWalletEvents(RConvId conv, Vector<UserWalletEvent> events) {
        return new WalletConvUpdater(this).updateWalletConversation(conv, events);
    }

    /** The user update events ("user.update") of one notification. */
    public Future<BoxedUnit> handleUserUpdates(RConvId conv, Vector<UserUpdateEvent> events) {
        return new UserUpdateHandler(this).handleUserUpdates(conv, events);
    }

    /** The user delete events ("user.delete") of one notification. */
    public Future<scala.collection.Seq<scala.Tuple2<UserData, UserData>>> handleUserDeletes(RConvId conv, Vector<UserDeleteEvent> events) {
        return new UserDeleteHandler(this).handleUserDeletes(conv, events);
    }

    /** Stores the users' details as the events give them (a user not stored yet is added); answers the users written. */
    public Future<Set<UserData>> updateUserInfos(Seq<UserInfo> infos, UserId self) {
        java.util.Map<UserId, Function1<Option<UserData>, UserData>> updaters = new java.util.LinkedHashMap<>();
        LocalInstant now = LocalInstant$.MODULE$.Now();
        for (UserInfo info : JavaConverters$.MODULE$.seqAsJavaListConverter(infos).asJava()) {
            updaters.put(info.id(), userUpdater(info, now));
        }
        return userStorage.updateOrCreateAll(JavaConverters$.MODULE$.mapAsScalaMapConverter(updaters).asScala());
    }

    /** The stored user (or a new one) with the details the info gives; the others stay. */
    public Function1<Option<UserData>, UserData> userUpdater(final UserInfo info, final LocalInstant syncTime) {
        return new AbstractFunction1<Option<UserData>, UserData>() {
            @Override
            public UserData apply(Option<UserData> stored) {
                UserData u = stored.isDefined() ? stored.get()
                        : UserStorage.user(info.id(), info.name().isDefined() ? info.name().get().str() : "");
                if (info.name().isDefined()) {
                    u = UserStorage.withName(u, info.name().get().str());
                }
                return UserStorage.withDetails(u, info.email().orElse(new Fallback<>(u.email())), info.phone().orElse(new Fallback<>(u.phone())),
                        info.remark().orElse(new Fallback<>(u.remark())), u.deleted(), info.payValidTime().orElse(new Fallback<>(u.payValidTime())));
            }
        };
    }

    /** The stored value, for Option.orElse. */
    private static final class Fallback<T> extends scala.runtime.AbstractFunction0<Option<T>> {
        private final Option<T> value;

        Fallback(Option<T> value) {
            this.value = value;
        }

        @Override
        public Option<T> apply() {
            return value;
        }
    }
}
