/*
 * Builds and holds one account's object graph: a database and preferences named after the user id,
 * one ChatHttp carrying the token, storages over that database, and services wired from them, each
 * handed out through an accessor. The constructor's order matters, because each service takes
 * objects built on earlier lines. For example, MessagesService needs OtrSyncHandler, and
 * PushServiceImpl needs ConversationsService and PushHandler. sync runs the conversation sync
 * before the push-history sync, and delete closes the database before removing its file and
 * clearing the preferences. Two accessors, getAssetService and connections, build a new object on
 * each call instead of returning a held one.
 */
package com.cydelor.service;

import android.content.Context;

import com.cydelor.content.ContentDatabase;
import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MembersStorage;
import com.cydelor.content.ForbidStorage;
import com.cydelor.content.MessagesStorage;
import com.cydelor.content.PreferenceCodecs;
import com.cydelor.content.PreferenceKeys;
import com.cydelor.content.Preferences;
import com.cydelor.content.UserStorage;
import com.cydelor.model.UserId;
import com.cydelor.model.otr.ClientId;
import com.cydelor.service.conversation.ConversationsService;
import com.cydelor.service.messages.MessagesService;
import com.cydelor.service.push.PushServiceImpl;
import com.cydelor.sync.client.ChatHttp;
import com.cydelor.sync.client.OtrClient;
import com.cydelor.sync.otr.OtrSyncHandler;

import scala.Option$;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * One signed-in account's services: its database and storages, the clients that talk to the
 * backend with its token, and the services that sync and send.
 */
public final class ServiceContext {
    private final UserId selfUserId;
    private final ClientId clientId;
    private final AccountsService accounts;
    private final ContentDatabase db;
    private final Preferences userPreferences;
    /**
     * This one HTTP client is shared by the sync, push, client, group-settings and asset code, so
     * all of them send with this account's token.
     */
    private final ChatHttp http;
    private final ConversationStorage conversationStorage;
    private final MembersStorage membersStorage;
    private final UserStorage usersStorage;
    private final MessagesStorage messagesStorage;
    private final ForbidStorage forbidStorage;
    private final com.cydelor.content.ReactionsStorage reactionsStorage;
    private final OtrSyncHandler otrSync;
    private final MessagesService messagesService;
    private final ConversationsService conversations;
    private final PushServiceImpl pushService;
    private final com.cydelor.service.push.PushHandler pushHandler;
    private final OtrClientsService otrClients;
    private final com.cydelor.sync.client.ConversationsClient conversationClient;
    private final com.cydelor.content.Storages storage;
    private final com.cydelor.content.UserNoticeService userNoticeStorage;
    private final UserNoticeService userNotices;
    private final com.cydelor.content.AliasStorage aliasStorage;

    ServiceContext(Context context, UserId selfUserId, String name, ClientId clientId, String token, AccountsService accounts) {
        this.selfUserId = selfUserId;
        this.clientId = clientId;
        this.accounts = accounts;
        // The file name embeds the user id, so each account on the device gets its own database,
        // and delete later removes it by this name.
        this.db = new ContentDatabase(context, "chat_" + selfUserId.str() + ".db");
        // The preferences are kept per account in the same way, named after the user id.
        this.userPreferences = new Preferences(context, "chat_prefs_" + selfUserId.str());
        this.http = new ChatHttp(token);
        this.conversationStorage = new ConversationStorage(db);
        this.membersStorage = new MembersStorage(db);
        this.usersStorage = new UserStorage(db);
        this.messagesStorage = new MessagesStorage(db);
        this.forbidStorage = new ForbidStorage(db);
        this.reactionsStorage = new com.cydelor.content.ReactionsStorage(db);
        // Built before MessagesService, which needs it. It talks to the backend through its own
        // OtrClient over the shared ChatHttp.
        this.otrSync = new OtrSyncHandler(selfUserId, new OtrClient(http), usersStorage, conversationStorage, messagesStorage);
        this.messagesService = new MessagesService(selfUserId, messagesStorage, otrSync, reactionsStorage, conversationStorage);
        this.userNoticeStorage = new com.cydelor.content.UserNoticeService(db);
        this.userNotices = new UserNoticeService(userNoticeStorage, conversationStorage);
        // Must come after messagesService, which it takes, and before pushService, which takes it.
        this.conversations = new ConversationsService(selfUserId, conversationStorage, membersStorage, usersStorage, http, messagesService);
        // The notifications service comes from the process-wide globals, so every account's
        // PushHandler shares the one instance held there.
        this.pushHandler = new com.cydelor.service.push.PushHandler(selfUserId, new com.cydelor.content.NotificationStorage(), ZMessagingGlobals.INSTANCE.messageNotifications(),
                conversationStorage, usersStorage, forbidStorage, messagesStorage);
        this.pushService = new PushServiceImpl(http, selfUserId, userPreferences, conversations, messagesService, userNotices, pushHandler);
        this.otrClients = new OtrClientsService(http, clientId);
        this.conversationClient = new com.cydelor.sync.client.ConversationsClient(http);
        this.storage = new com.cydelor.content.Storages(db, usersStorage);
        this.aliasStorage = new com.cydelor.content.AliasStorage(conversationStorage, selfUserId);
        // Seeds a record for the signed-in user with the name given here, but only when none is
        // stored yet, so an existing record is never overwritten.
        if (usersStorage.getNow(selfUserId).isEmpty()) {
            usersStorage.put(selfUserId, name);
        }
    }

    public UserId getSelfUserId() {
        return selfUserId;
    }

    public ClientId clientId() {
        return clientId;
    }

    public AccountsService accounts() {
        return accounts;
    }

    public com.cydelor.content.AccountStorage accountStorage() {
        // Not held here: it is read from the accounts service on each call.
        return accounts.storage();
    }

    /** The account's user notices as stored. */
    public com.cydelor.content.UserNoticeService getUserNotices() {
        return userNoticeStorage;
    }

    /** The group settings on the backend (GroupSettingActivity's switches). */
    public com.cydelor.sync.client.ConversationsClient conversationClient() {
        return conversationClient;
    }

    public OtrClientsService otrClients() {
        return otrClients;
    }

    public com.cydelor.content.Storages storage() {
        return storage;
    }

    public Preferences userPreferences() {
        return userPreferences;
    }

    public ConversationStorage conversationStorage() {
        return conversationStorage;
    }

    public com.cydelor.service.assets.AssetService getAssetService() {
        // A new AssetService on each call, over the shared ChatHttp and conversation storage.
        return new com.cydelor.service.assets.AssetService(http, conversationStorage);
    }

    public MembersStorage membersStorage() {
        return membersStorage;
    }

    public com.cydelor.content.AliasStorage aliasStorage() {
        return aliasStorage;
    }

    public UserStorage usersStorage() {
        return usersStorage;
    }

    public MessagesStorage messagesStorage() {
        return messagesStorage;
    }

    public ForbidStorage forbidStorage() {
        return forbidStorage;
    }

    public com.cydelor.content.ReactionsStorage reactionsStorage() {
        return reactionsStorage;
    }

    public MessagesService getMessagesService() {
        return messagesService;
    }

    public com.cydelor.service.conversation.ConnectionsService connections() {
        // Also new on each call, built over this whole context.
        return new com.cydelor.service.conversation.ConnectionsService(this);
    }

    public ConversationsService conversations() {
        return conversations;
    }

    public PushServiceImpl pushService() {
        return pushService;
    }

    public com.cydelor.service.push.PushHandler pushHandler() {
        return pushHandler;
    }

    public OtrSyncHandler otrSync() {
        return otrSync;
    }

    /** Marks this device as newly signed in to the account (read by the account-change flow). */
    void markSignedIn() {
        // Both flags are written true one after the other, and nothing in this class sets them
        // back.
        userPreferences.preference(PreferenceKeys.INSTANCE.loginKey(), PreferenceCodecs.Codecs.INSTANCE.booleanCodec()).update(Boolean.TRUE);
        userPreferences.preference(PreferenceKeys.INSTANCE.newClientKey(), PreferenceCodecs.Codecs.INSTANCE.booleanCodec()).update(Boolean.TRUE);
    }

    /** Brings the account up to date: its conversations, then the notifications since the last sync. */
    public Future<BoxedUnit> sync() {
        final ExecutionContext ec = com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
        // flatMap starts the history sync only after the conversation sync completes. If the
        // conversation sync fails, history is not synced and the returned future fails with the
        // same error.
        return conversations.syncConversations().flatMap(new AbstractFunction1<BoxedUnit, Future<BoxedUnit>>() {
            @Override
            public Future<BoxedUnit> apply(BoxedUnit unit) {
                return pushService.syncHistory(Option$.MODULE$.empty(), false);
            }
        }, ec);
    }

    void close() {
        // Closes only the database, leaving the preferences and the HTTP client as they are.
        db.close();
    }

    /** Closes and deletes this account's database and preferences. */
    void delete(Context context) {
        // Closes the database first, so the file is not removed while the open database still uses
        // it.
        close();
        // Deletes the file by the name the database reports, which is the per-user name chosen in
        // the constructor.
        context.deleteDatabase(db.getDatabaseName());
        userPreferences.clear();
    }
}
