package com.cydelor.service.push;

import com.cydelor.content.ConversationStorage;
import com.cydelor.content.NotificationStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.NotId;
import com.cydelor.model.NotificationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.model.package_;

import scala.Option;
import scala.Option$;
import scala.collection.Map;
import scala.collection.Seq;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The account's local notifications of new messages: a message another user posted becomes a
 * notification (once: the same message coming again adds none), unless a group manager hid it;
 * then the stored notifications are sorted into those to show, which go to the tray and are kept
 * as shown, and those to drop (SelfUserHandler and the steps after it).
 */
public final class PushHandler {
    /** Mute statuses as MuteSet keeps them: only mentions notify, nothing notifies. */
    private static final int ONLY_MENTIONS = 1;
    private static final int ALL_MUTED = 3;
    public final UserId selfUserId;
    public final NotificationStorage notificationsStorage;
    public final MessageNotificationsService userService;
    public final ConversationStorage conversationsStorage;
    public final UserStorage usersStorage;
    public final ForbidHandler forbidHandler;
    public final com.cydelor.content.MessagesStorage messagesStorage;

    public PushHandler(UserId selfUserId, NotificationStorage notificationsStorage, MessageNotificationsService userService, ConversationStorage conversationsStorage,
                       UserStorage usersStorage, com.cydelor.content.ForbidStorage forbidStorage, com.cydelor.content.MessagesStorage messagesStorage) {
        this.selfUserId = selfUserId;
        this.notificationsStorage = notificationsStorage;
        this.userService = userService;
        this.conversationsStorage = conversationsStorage;
        this.usersStorage = usersStorage;
        this.messagesStorage = messagesStorage;
        this.forbidHandler = new ForbidHandler(this, forbidStorage, messagesStorage);
    }

    public String logTag() {
        return "PushHandler";
    }

    private static ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /**
     * A notification is shown when it is not the self user's own message, the conversation is one
     * they are in, not on screen, not set to "do not disturb", and its mute status lets it through
     * (only mentions: a message that mentions them).
     */
    public boolean isNotificationVisible(UserData self, NotificationData n, ConversationData conv, Map notificationSourceVisible) {
        if (n.user().equals(self.id()) || !conv.isActive() || conv.not_disturb()) {
            return false;
        }
        Option<Object> onScreen = notificationSourceVisible.get(self.id());
        if (onScreen.isDefined() && ((scala.collection.Set<ConvId>) onScreen.get()).contains(n.conv())) {
            return false;
        }
        int muted = conv.muted().status();
        return muted != ALL_MUTED && (muted != ONLY_MENTIONS || n.isSelfMentioned());
    }

    /** Sorts the stored notifications into those to show and those to drop; the shown go to the tray. */
    public Future<BoxedUnit> pushNotificationsToUi() {
        return usersStorage.get(selfUserId).flatMap(new SelfUserHandler(this), ec());
    }

    /** A message stored from the notifications: one another user posted becomes a notification, unless a manager hid it. */
    public Future<BoxedUnit> onMessageAdded(final MessageData msg, final String text) {
        final NotId id = new NotId(msg.id().str());
        if (msg.userId().equals(selfUserId) || notificationsStorage.contains(id)) {
            return Future$.MODULE$.successful(BoxedUnit.UNIT);
        }
        Seq<MessageData> msgs = (Seq<MessageData>) scala.collection.Seq$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new Object[]{msg}));
        return forbidHandler.notHidden(msgs).flatMap(new AbstractFunction1<Seq<MessageData>, Future<BoxedUnit>>() {
            @Override
            public Future<BoxedUnit> apply(Seq<MessageData> shown) {
                if (shown.isEmpty()) {
                    return Future$.MODULE$.successful(BoxedUnit.UNIT);
                }
                Option<ConversationData> conv = conversationsStorage.getNow(msg.convId());
                Option<UserData> sender = usersStorage.getNow(msg.userId());
                boolean group = conv.isDefined() && conv.get().convType() != com.cydelor.api.IConversation.Type.ONE_TO_ONE;
                Option<String> convName = conv.isDefined() ? Option$.MODULE$.apply(package_.Name$.MODULE$.toNameString(conv.get().displayName())) : Option$.MODULE$.<String>empty();
                Option<String> userName = sender.isDefined() ? Option$.MODULE$.apply(package_.Name$.MODULE$.toNameString(sender.get().getDisplayName())) : Option$.MODULE$.<String>empty();
                NotificationData n = new NotificationData(id, text, msg.convId(), msg.userId(), msg.msgType().name(), msg.time(), userName, convName,
                        false, false, false, group, false);
                return notificationsStorage.insertAll((scala.collection.Traversable<NotificationData>) scala.collection.Seq$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(new Object[]{n})))
                        .flatMap(new AbstractFunction1<scala.collection.immutable.Set<NotificationData>, Future<BoxedUnit>>() {
                            @Override
                            public Future<BoxedUnit> apply(scala.collection.immutable.Set<NotificationData> stored) {
                                return pushNotificationsToUi();
                            }
                        }, ec());
            }
        }, ec());
    }
}
