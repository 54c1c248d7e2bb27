/*
 * Pulls the account's notification history from the backend page by page and applies it.
 * syncHistory queues each sync behind the one before through lastSync, reads the stored last id
 * and hands on to SyncHistoryFunction. loadNotifications fetches one page after an id, records the
 * page's first id in lastPageHead and drops the entry that repeats the id it was asked from.
 * storeNotifications runs every event of each notification through applyEvent in order, takes the
 * notification out of the pending NotificationStorage and then writes the last non-transient id to
 * lastIdPref. applyEvent sends each event type to the conversations service, messages service,
 * PushHandler, user-notice service or event handlers, waiting up to 20 seconds on most steps so
 * one event's effects land before the next starts.
 */
package com.cydelor.service.push;

import android.util.Base64;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.content.ConversationStorage;
import com.cydelor.content.PreferenceCodecs;
import com.cydelor.content.PreferenceKeys;
import com.cydelor.content.Preferences;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageId;
import com.cydelor.model.RConvId;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.Uid;
import com.cydelor.model.UserId;
import com.cydelor.model.nano.Messages;
import com.cydelor.service.conversation.ConversationsService;
import com.cydelor.service.messages.MessagesService;
import com.cydelor.sync.client.ChatHttp;
import com.cydelor.sync.client.PushNotificationEncoded;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.Instant;

import java.util.ArrayList;
import java.util.List;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.collection.JavaConverters$;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.concurrent.Promise;
import scala.concurrent.Promise$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/**
 * Syncs the account's notification history from the backend: pages from the last stored
 * notification id, handles lost history by reloading the conversations, then decodes and
 * applies each event (new conversations, messages other members posted) and stores the last id.
 */
public final class PushServiceImpl {
    /**
     * The backend client; loadNotifications is its only user here, with one GET per page.
     */
    private final ChatHttp http;
    private final UserId selfUserId;
    private final ConversationsService conversations;
    private final MessagesService messages;
    private final com.cydelor.service.UserNoticeService userNotices;
    private final com.cydelor.service.EventHandlers eventHandlers;
    /**
     * Receives each new text message to make a notification, and each forbid; its messagesStorage
     * also tells applyEvent whether a message was stored before.
     */
    private final PushHandler pushHandler;
    /** The account's users service (loads users from the backend), users and conversations as stored. */
    public final com.cydelor.service.UserService sync;
    public final com.cydelor.content.UserStorage usersStorage;
    public final com.cydelor.content.ConversationStorage convsStorage;
    private final SourceSignal<Object> syncInProgress = Signal$.MODULE$.apply(Boolean.FALSE);
    /**
     * None when no id is stored. In this class only storeNotifications writes it, and syncHistory
     * reads it at the start of each sync.
     */
    private final Preferences.Preference<Option<Uid>> lastIdPref;
    /**
     * The queue of loaded notifications not yet applied; storeNotifications takes each one out
     * after running its events.
     */
    private final NotificationStorage notificationStorage = new NotificationStorage();
    public final HistoryLostHandler historyLostHandler;
    /** The id of the first notification of the page loaded last (None when it was empty). */
    volatile Option<Uid> lastPageHead = Option$.MODULE$.empty();
    /** The sync started last. */
    private Future<BoxedUnit> lastSync = Future$.MODULE$.successful(BoxedUnit.UNIT);

    public PushServiceImpl(ChatHttp http, UserId selfUserId, Preferences prefs, ConversationsService conversations, MessagesService messages,
                           com.cydelor.service.UserNoticeService userNotices, PushHandler pushHandler) {
        this.pushHandler = pushHandler;
        this.http = http;
        this.selfUserId = selfUserId;
        this.conversations = conversations;
        this.messages = messages;
        this.userNotices = userNotices;
        // The users service and both storages are the ones ConversationsService holds, so reads
        // here see the same data as that service.
        this.sync = conversations.usersService;
        this.usersStorage = conversations.userStorage;
        this.convsStorage = conversations.conversationStorage;
        this.lastIdPref = prefs.preference(PreferenceKeys.INSTANCE.lastNotificationIdKey(), PreferenceCodecs.Codecs.INSTANCE.uidOptionCodec());
        this.historyLostHandler = new HistoryLostHandler(conversations);
        // The event handlers get the self id and the same conversation, user and member storages
        // as the conversations service.
        this.eventHandlers = new com.cydelor.service.EventHandlers(selfUserId, conversations.conversationStorage, conversations.userStorage, conversations.membersStorage);
    }

    /** The page as loaded: notifications, the backend's time, and whether the queue was bypassed. */
    public static final class Results {
        private final Vector<PushNotificationEncoded> notifications;
        /**
         * None when the response had no "time" field; otherwise the backend's clock, read as epoch
         * milliseconds.
         */
        private final Option<Instant> time;
        /**
         * loadNotifications always builds a page with this set to false.
         */
        private final boolean ignoreQueue;

        public Results(Vector<PushNotificationEncoded> notifications, Option<Instant> time, boolean ignoreQueue) {
            this.notifications = notifications;
            this.time = time;
            this.ignoreQueue = ignoreQueue;
        }

        public Vector<PushNotificationEncoded> notifications() {
            return notifications;
        }

        public Option<Instant> time() {
            return time;
        }

        public boolean ignoreQueue() {
            return ignoreQueue;
        }
    }

    /** Lost history: the stored conversations are reloaded from the backend. */
    public static final class HistoryLostHandler {
        private final ConversationsService conversations;

        HistoryLostHandler(ConversationsService conversations) {
            this.conversations = conversations;
        }

        /**
         * The returned future is the conversation sync's own, so it completes or fails with that
         * sync.
         */
        public Future<BoxedUnit> handleHistoryLost() {
            return conversations.syncConversations();
        }
    }

    /** Loaded notifications waiting to be applied. */
    public static final class NotificationStorage {
        /**
         * An immutable Vector that is replaced as a whole under the lock, so a Vector handed out
         * earlier never changes afterwards.
         */
        private Vector<PushNotificationEncoded> pending = (Vector<PushNotificationEncoded>) (Vector) Vector$.MODULE$.empty();

        /**
         * Applies change to the pending vector under the lock and returns the new vector as an
         * already completed future. A change that throws leaves pending as it was, and the
         * exception reaches the caller.
         */
        public synchronized Future<Vector<PushNotificationEncoded>> update(Function1<Vector<PushNotificationEncoded>, Vector<PushNotificationEncoded>> change) {
            pending = change.apply(pending);
            return Future$.MODULE$.successful(pending);
        }

        /**
         * Compares by reference, not with equals: only the very object given leaves the queue, and
         * an equal copy loaded separately stays. All other entries keep their order, and if n is
         * absent, pending is rebuilt unchanged.
         */
        synchronized void remove(PushNotificationEncoded n) {
            List<PushNotificationEncoded> kept = new ArrayList<>();
            for (PushNotificationEncoded p : JavaConverters$.MODULE$.seqAsJavaListConverter(pending).asJava()) {
                if (p != n) kept.add(p);
            }
            pending = JavaConverters$.MODULE$.collectionAsScalaIterableConverter(kept).asScala().toVector();
        }
    }

    public String logTag() {
        return "PushService";
    }

    public ExecutionContext executionContext() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    public SourceSignal<Object> syncInProgress() {
        return syncInProgress;
    }

    public int pageSize() {
        // At most 500 notifications are asked for per page.
        return 500;
    }

    public Preferences.Preference<Option<Uid>> lastIdPref() {
        return lastIdPref;
    }

    public NotificationStorage notificationStorage() {
        return notificationStorage;
    }

    /** Syncs the history from the stored last id (or the given one when none is stored). */
    public synchronized Future<BoxedUnit> syncHistory(final Option<Uid> lastId, final boolean withRetries) {
        // one sync at a time: the next starts from the id the one before stored, so no notification is applied twice
        final Promise<BoxedUnit> done = Promise$.MODULE$.apply();
        // onComplete runs whether the earlier sync succeeded or failed, so a failed sync does not
        // stop the syncs queued after it.
        lastSync.onComplete(new AbstractFunction1<scala.util.Try<BoxedUnit>, Object>() {
            @Override
            public Object apply(scala.util.Try<BoxedUnit> before) {
                // The stored id is read only after the earlier sync finished, so it is the id that
                // sync wrote. SyncHistoryFunction also gets the lastId argument and withRetries.
                return done.completeWith(lastIdPref.read().flatMap(new SyncHistoryFunction(PushServiceImpl.this, withRetries, lastId), executionContext()));
            }
        }, executionContext());
        // Assigned under the lock, so the next call queues behind this sync; the caller gets the
        // same future.
        return lastSync = done.future();
    }

    /** Loads one page of notifications since the id (all of them when there is none). */
    public Promise<Results> loadNotifications(Option<Uid> since, boolean firstSync, int pageSize, String source, boolean withRetries) {
        // The caller gets the promise at once; the HTTP callback completes it.
        final Promise<Results> result = Promise$.MODULE$.apply();
        // With page size 500 and since id "n7", the query is
        // "/chat/notifications?size=500&since=n7"; with no id, the since parameter is left out.
        String query = "/chat/notifications?size=" + pageSize + (since.isEmpty() ? "" : "&since=" + since.get().str());
        http.get(query).future().onComplete(new AbstractFunction1<scala.util.Try<Either<ErrorResponse, JSONObject>>, Object>() {
            @Override
            public Object apply(scala.util.Try<Either<ErrorResponse, JSONObject>> answer) {
                Either<ErrorResponse, JSONObject> resp = answer.get();
                // An error response fails the promise with the error's message, and nothing is
                // parsed.
                if (resp.isLeft()) {
                    result.failure(new IllegalStateException("notifications: " + resp.left().get().message()));
                    return BoxedUnit.UNIT;
                }
                JSONObject json = resp.right().get();
                // A missing "notifications" array is read as an empty page, so the loop below runs
                // zero times.
                JSONArray list = json.optJSONArray("notifications");
                List<PushNotificationEncoded> nots = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject n = list.optJSONObject(i);
                    // A missing "transient" flag is read as false.
                    nots.add(new PushNotificationEncoded(new Uid(n.optString("id")), n.optJSONArray("payload"), n.optBoolean("transient")));
                }
                // Set from the page as the backend sent it, before the repeated head is dropped;
                // an empty page sets None.
                lastPageHead = nots.isEmpty() ? Option$.MODULE$.<Uid>empty() : Option$.MODULE$.apply(nots.get(0).id());
                // the page starts with the notification it was asked from: that one is applied already
                if (lastPageHead.isDefined() && since.isDefined() && lastPageHead.get().str().equals(since.get().str())) nots.remove(0);
                // The "time" field is read as epoch milliseconds; without it, time is None.
                Option<Instant> time = json.has("time") ? Option$.MODULE$.apply(Instant.ofEpochMilli(json.optLong("time"))) : Option$.MODULE$.<Instant>empty();
                result.success(new Results(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(nots).asScala().toVector(), time, false));
                return BoxedUnit.UNIT;
            }
        }, executionContext());
        return result;
    }

    /** Applies each notification's events in order and stores the last id applied. */
    public Future<BoxedUnit> storeNotifications(Vector<PushNotificationEncoded> nots, boolean processNow, boolean fromHistory, String source) {
        // Stays None while only transient notifications have been applied.
        Option<Uid> last = Option$.MODULE$.empty();
        for (PushNotificationEncoded n : JavaConverters$.MODULE$.seqAsJavaListConverter(nots).asJava()) {
            // A null events array applies nothing; the notification still leaves the queue and can
            // still become the last id.
            JSONArray events = n.events();
            for (int i = 0; events != null && i < events.length(); i++) {
                applyEvent(events.optJSONObject(i));
            }
            // Taken out of the queue right after its events ran; an event that only logged a
            // failure does not keep it in the queue.
            notificationStorage.remove(n);
            if (!n.isTransient()) {
                // For [n1, n2 transient, n3 transient] the last id is n1's; for [n1, n2] it is
                // n2's.
                last = Option$.MODULE$.apply(n.id());
            }
        }
        // If no notification was non-transient, the preference is left alone; otherwise the
        // update's future is returned.
        return last.isEmpty() ? Future$.MODULE$.successful(BoxedUnit.UNIT) : lastIdPref.update(last);
    }

    /** Waits for an event's handling, so that the events of a user are applied in their order. */
    private void awaitHandled(Future<?> handled, String type) {
        // A failure or a 20-second timeout is logged with the event type and the caller goes on,
        // so that event is skipped while later events still apply and the last id still moves past
        // it.
        try {
            scala.concurrent.Await.result(handled, scala.concurrent.duration.Duration.create(20, java.util.concurrent.TimeUnit.SECONDS));
        } catch (Exception e) {
            android.util.Log.w(logTag(), type + " not applied", e);
        }
    }

    /**
     * Unlike awaitHandled it rethrows, so the caller can log the failure and stop handling the
     * event.
     */
    private static <T> T awaitLookup(Future<T> lookup) throws Exception {
        return scala.concurrent.Await.result(lookup, scala.concurrent.duration.Duration.create(20, java.util.concurrent.TimeUnit.SECONDS));
    }

    /**
     * An absent key gives None; a present one gives its value as text, so a number 5 gives "5".
     */
    private static Option<String> optString(JSONObject json, String key) {
        return json.has(key) ? Option$.MODULE$.apply(json.optString(key)) : Option$.MODULE$.<String>empty();
    }

    private void applyEvent(JSONObject event) {
        String type = event.optString("type");
        if ("conversation.create".equals(type)) {
            // A conversation already stored is newer than the event that created it.
            JSONObject data = event.optJSONObject("data");
            Option<ConversationData> known;
            try {
                // Looks the conversation up by its backend id, waiting up to 20 seconds; a failed
                // lookup drops the event.
                known = awaitLookup(conversations.conversationStorage.findByRemoteId(new RConvId(data.optString("id"))));
            } catch (Exception e) {
                android.util.Log.w(logTag(), type + " not applied", e);
                return;
            }
            if (known.isEmpty()) {
                // Only an unknown conversation is created from the event's data.
                conversations.updateConversations(java.util.Collections.singletonList(data));
            }
        } else if ("conversation.member-join".equals(type)) {
            RConvId conv = new RConvId(event.optString("conversation"));
            // A missing user_ids array joins nobody, but the event is still processed.
            JSONArray users = event.optJSONObject("data").optJSONArray("user_ids");
            List<UserId> joined = new ArrayList<>();
            for (int i = 0; users != null && i < users.length(); i++) {
                joined.add(new UserId(users.optString(i)));
            }
            // The event time is epoch milliseconds turned into a RemoteInstant, and the message id
            // is None.
            awaitHandled(conversations.processConversationEvent(new com.cydelor.model.MemberJoinEvent(conv, RemoteInstant$.MODULE$.ofEpochMilli(event.optLong("time")),
                    new UserId(event.optString("from")), JavaConverters$.MODULE$.collectionAsScalaIterableConverter(joined).asScala().toSeq(), Option$.MODULE$.<MessageId>empty()), selfUserId, 0, conv), type);
        } else if ("conversation.member-leave".equals(type)) {
            JSONArray users = event.optJSONObject("data").optJSONArray("user_ids");
            for (int i = 0; users != null && i < users.length(); i++) {
                // If the self user is among those leaving, only setSelfLeft runs and the method
                // returns. The other leavers in that event get no separate handling, and no reload
                // happens.
                if (selfUserId.str().equals(users.optString(i))) {
                    conversations.setSelfLeft(new ConvId(event.optString("conversation")));
                    return;
                }
            }
            // Otherwise the whole conversation is reloaded, with a wait of up to 20 seconds.
            awaitHandled(conversations.reloadConversation(new ConvId(event.optString("conversation"))), type);
        } else if ("conversation.state".equals(type)) {
            // the self user's state of the conversation (archived, muted, do not disturb, ...) as another of their devices set it
            RConvId conv = new RConvId(event.optString("conversation"));
            // The state comes from the event's data object through ConversationState's Decoder.
            awaitHandled(conversations.processConversationEvent(new com.cydelor.model.ConversationStateEvent(conv, RemoteInstant$.MODULE$.ofEpochMilli(event.optLong("time")),
                    new UserId(event.optString("from")), com.cydelor.model.ConversationState$.MODULE$.Decoder().apply(event.optJSONObject("data")), Option$.MODULE$.<MessageId>empty()), selfUserId, 0, conv), type);
        } else if ("conversation.code-update".equals(type) || "conversation.code-delete".equals(type)) {
            // the group's invite link (to share and as a QR code) was made, or taken away
            RConvId conv = new RConvId(event.optString("conversation"));
            com.cydelor.model.RemoteInstant time = RemoteInstant$.MODULE$.ofEpochMilli(event.optLong("time"));
            UserId from = new UserId(event.optString("from"));
            // An update carries the new link from data.uri and a delete carries none; both go
            // through the same processConversationEvent call.
            Object ev = "conversation.code-update".equals(type)
                    ? com.cydelor.model.ConversationCodeUpdateEvent$.MODULE$.apply(conv, time, from, new ConversationData.Link(event.optJSONObject("data").optString("uri")), Option$.MODULE$.<MessageId>empty())
                    : com.cydelor.model.ConversationCodeDeleteEvent$.MODULE$.apply(conv, time, from, Option$.MODULE$.<MessageId>empty());
            awaitHandled(conversations.processConversationEvent(ev, selfUserId, 0, conv), type);
        } else if ("conversation.message-timer-update".equals(type)) {
            // a member set how long every member's messages stay (none: they stay)
            JSONObject data = event.optJSONObject("data");
            // isNull is true both for a missing field and for a JSON null, giving None; a value of
            // 30000 gives 30 seconds.
            awaitHandled(conversations.onMessageTimer(new ConvId(event.optString("conversation")), data.isNull("message_timer") ? Option$.MODULE$.<scala.concurrent.duration.FiniteDuration>empty()
                    : Option$.MODULE$.apply(scala.concurrent.duration.FiniteDuration.apply(data.optLong("message_timer"), java.util.concurrent.TimeUnit.MILLISECONDS))), type);
        } else if ("conversation.otr-message-add".equals(type)) {
            RConvId remote = new RConvId(event.optString("conversation"));
            Option<ConversationData> conv;
            try {
                // A conversation not stored yet leads to a full conversation sync and a second
                // lookup before the message is kept or dropped.
                conv = awaitLookup(conversations.conversationStorage.findByRemoteId(remote));
            } catch (Exception e) {
                android.util.Log.w(logTag(), type + " not applied", e);
                return;
            }
            if (conv.isEmpty()) {
                // A message for a conversation this device does not know yet: load the
                // conversations first, so the message is not lost with its notification.
                try {
                    // A failed sync is only logged; the second lookup still runs.
                    scala.concurrent.Await.result(conversations.syncConversations(), scala.concurrent.duration.Duration.create(20, java.util.concurrent.TimeUnit.SECONDS));
                } catch (Exception e) {
                    android.util.Log.w(logTag(), "conversations sync failed", e);
                }
                try {
                    conv = awaitLookup(conversations.conversationStorage.findByRemoteId(remote));
                } catch (Exception e) {
                    android.util.Log.w(logTag(), type + " not applied", e);
                    return;
                }
                if (conv.isEmpty()) {
                    // Not one the backend lists: the server-notification conversation, kept here as one.
                    try {
                        // conv_type defaults to the one-to-one type's id when the event has none.
                        conv = Option$.MODULE$.apply(scala.concurrent.Await.result(new DecodeRowStep(this, event.optInt("conv_type", com.cydelor.api.IConversation.Type.ONE_TO_ONE.id),
                                new UserId(event.optString("from")), remote).apply(), scala.concurrent.duration.Duration.create(20, java.util.concurrent.TimeUnit.SECONDS)));
                    } catch (Exception e) {
                        android.util.Log.w(logTag(), "server notification conversation not kept", e);
                        return;
                    }
                }
            }
            try {
                // data.text holds a Base64-encoded GenericMessage; a decode or parse failure ends
                // in the catch below, which logs it and drops the event.
                Messages.GenericMessage generic = Messages.GenericMessage.parseFrom(Base64.decode(event.optJSONObject("data").optString("text"), Base64.DEFAULT));
                // a message under the sender's timer comes wrapped: it goes when the timer has run out
                Messages.TextJson textJson = generic.hasEphemeral() ? generic.getEphemeral().getTextJson() : generic.getTextJson();
                // A message without TextJson may still be a reaction or a forbid; anything else is
                // dropped without a log.
                if (textJson != null) {
                    // The message id comes from the GenericMessage itself, not from the
                    // notification.
                    MessageId id = new MessageId(generic.messageId);
                    // the first notification of a page is the last one of the page before: its message is not new
                    boolean known = ((Option<?>) awaitLookup(pushHandler.messagesStorage.get(id))).isDefined();
                    // The message is stored whether or not it was known, with a wait of up to 20
                    // seconds; an ephemeral message carries its expireAfterMillis as the timer.
                    com.cydelor.model.MessageData stored = scala.concurrent.Await.result(messages.receiveTextJson(id, conv.get().id(), new UserId(event.optString("from")),
                            textJson.content, RemoteInstant$.MODULE$.ofEpochMilli(event.optLong("time")), com.cydelor.content.MessagesStorage.mentionsOf(textJson),
                            generic.hasEphemeral() ? Option$.MODULE$.apply(scala.concurrent.duration.FiniteDuration.apply(generic.getEphemeral().expireAfterMillis, java.util.concurrent.TimeUnit.MILLISECONDS))
                                    : Option$.MODULE$.<scala.concurrent.duration.FiniteDuration>empty()), scala.concurrent.duration.Duration.create(20, java.util.concurrent.TimeUnit.SECONDS));
                    // A known message is stored again but makes no second notification.
                    if (!known) {
                        // the notification shows what the chat shows: the message's text, else its JSON
                        JSONObject msgData = new JSONObject(textJson.content).optJSONObject("msgData");
                        awaitHandled(pushHandler.onMessageAdded(stored, msgData != null && msgData.has("text") ? msgData.optString("text") : textJson.content), type);
                    }
                    // A TEXTJSON message is {msgType, msgData}; the user-notice service takes the kinds it keeps.
                    org.json.JSONObject content = new org.json.JSONObject(textJson.content);
                    // Every TextJson message is handed on, known or not; the user-notice service
                    // decides what to keep.
                    userNotices.handleEvents(remote, (Vector<com.cydelor.model.UserNoticeEvent>) scala.package$.MODULE$.Vector().apply(scala.Predef$.MODULE$.wrapRefArray(
                            new Object[]{new com.cydelor.model.UserNoticeEvent(content.optString("msgType"), content.optJSONObject("msgData"))})));
                    if (com.cydelor.zclient.messages.parts.ConvMsgEditVerifyPartView.MSG_TYPE_EDIT_REPLY.equals(content.optString("msgType"))) {
                        // a manager answered a request to edit messages: the group's editing follows the newest answer
                        final boolean enabled = com.zalnonex.common.utils.JsonUtils2.TextUtils2.ENABLE_EDIT_MSG.equals(content.optString(com.zalnonex.common.utils.JsonUtils2.KEY_OPERATE_TYPE));
                        // The stored conversation is changed through update with the flag worked
                        // out above; its result is not waited for.
                        conversations.conversationStorage.update(conv.get().id(), new AbstractFunction1<ConversationData, ConversationData>() {
                            @Override
                            public ConversationData apply(ConversationData c) {
                                return ConversationStorage.withEnabledEditMsg(c, enabled);
                            }
                        });
                    }
                } else if (generic.hasReaction()) {
                    // a member liked a message (an emoji) or took the like back (none)
                    Messages.Reaction reaction = generic.getReaction();
                    // A non-empty emoji counts as a like; an empty or missing one counts as taking
                    // the like back.
                    messages.receiveReaction(new MessageId(reaction.messageId), new UserId(event.optString("from")),
                            reaction.emoji != null && !reaction.emoji.isEmpty(), RemoteInstant$.MODULE$.ofEpochMilli(event.optLong("time")));
                } else if (generic.hasForbid()) {
                    // a group manager hid a message (an emoji set, as with a reaction) or showed it again (none)
                    Messages.Forbid forbid = generic.getForbid();
                    // The type is always Forbid. An empty or missing emoji makes the action
                    // Unforbid, and any other emoji makes it Forbid; optName is kept as an Option.
                    com.cydelor.model.ForbidData data = new com.cydelor.model.ForbidData(new MessageId(forbid.messageId), new UserId(event.optString("from")),
                            Option$.MODULE$.apply(forbid.optName), RemoteInstant$.MODULE$.ofEpochMilli(event.optLong("time")), com.cydelor.model.ForbidData$Types$1._Types$Forbid$.MODULE$,
                            forbid.emoji == null || forbid.emoji.isEmpty() ? com.cydelor.model.ForbidData$Action$1._Action$Unforbid$.MODULE$ : com.cydelor.model.ForbidData$Action$1._Action$Forbid$.MODULE$);
                    // Waits up to 20 seconds for the forbid to be stored and for the hidden
                    // messages' notifications to be taken down.
                    awaitHandled(pushHandler.forbidHandler.handleForbids((scala.collection.Seq<com.cydelor.model.ForbidData>) scala.package$.MODULE$.Vector().apply(scala.Predef$.MODULE$.wrapRefArray(new Object[]{data}))), type);
                }
            } catch (Exception e) {
                // Any exception from decoding, the waits above or JSON parsing ends here; the
                // event is dropped and the sync goes on.
                android.util.Log.w(logTag(), "undecodable message in " + remote.str(), e);
            }
        } else if ("user.update".equals(type)) {
            JSONObject data = event.optJSONObject("data");
            JSONObject user = data.optJSONObject("user");
            // An absent name, email, phone, remark or pay_valid_time becomes None; pay_valid_time
            // is read as an int.
            com.cydelor.model.UserInfo info = new com.cydelor.model.UserInfo(new UserId(user.optString("id")),
                    user.has("name") ? Option$.MODULE$.apply(new com.cydelor.model.package_.Name(user.optString("name"))) : Option$.MODULE$.<com.cydelor.model.package_.Name>empty(),
                    optString(user, "email"), optString(user, "phone"), optString(user, "remark"),
                    user.has("pay_valid_time") ? Option$.MODULE$.<Object>apply(user.optInt("pay_valid_time")) : Option$.MODULE$.empty());
            // remove_identity defaults to false when it is absent.
            awaitHandled(eventHandlers.handleUserUpdates(new RConvId(event.optString("conversation")), (Vector<com.cydelor.model.UserUpdateEvent>) scala.package$.MODULE$.Vector().apply(scala.Predef$.MODULE$.wrapRefArray(
                    new Object[]{new com.cydelor.model.UserUpdateEvent(info, data.optBoolean("remove_identity"))}))), type);
        } else if ("user.delete".equals(type)) {
            // The deleted user's id comes from data.id.
            awaitHandled(eventHandlers.handleUserDeletes(new RConvId(event.optString("conversation")), (Vector<com.cydelor.model.UserDeleteEvent>) scala.package$.MODULE$.Vector().apply(scala.Predef$.MODULE$.wrapRefArray(
                    new Object[]{new com.cydelor.model.UserDeleteEvent(new UserId(event.optJSONObject("data").optString("id")))}))), type);
        } else if ("user.wallet".equals(type)) {
            // wallet defaults to false when it is absent.
            awaitHandled(eventHandlers.handleWalletEvents(new RConvId(event.optString("conversation")), (Vector<com.cydelor.model.UserWalletEvent>) scala.package$.MODULE$.Vector().apply(scala.Predef$.MODULE$.wrapRefArray(
                    new Object[]{new com.cydelor.model.UserWalletEvent(event.optJSONObject("data").optBoolean("wallet"))}))), type);
        } else {
            // A moment update raises the self user's unread count by one, for example from 2 to 3,
            // before it is dispatched like every other unmatched type.
            if ("user.moment-update".equals(type)) {
                // a moment notification waits unread (the dot on the circle tab's 消息) until 消息 is opened
                android.content.Context app = com.cydelor.zclient.ZApplication.getInstance();
                com.cydelor.zclient.utils.UserUtils.setUnreadCount(app, selfUserId.str(),
                        com.cydelor.zclient.utils.UserUtils.getUnreadCount(app, selfUserId.str()) + 1);
            }
            // the other events (e.g. "user.moment-update") go to the screens that listen for them
            com.cydelor.zclient.ZApplication.dispatchEvent(type, event);
        }
    }
}
