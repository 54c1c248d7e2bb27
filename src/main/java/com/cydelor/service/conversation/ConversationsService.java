package com.cydelor.service.conversation;

import com.cydelor.api.IConversation;
import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MembersStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;
import com.cydelor.service.UserService;
import com.cydelor.sync.client.ChatHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import scala.Option;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/**
 * The account's conversations as the backend holds them: syncing stores each conversation, its
 * members with their roles, and the members' names.
 */
public final class ConversationsService {
    public final UserId selfUserId;
    public final ConversationStorage conversationStorage;
    public final MembersStorage membersStorage;
    public final UserStorage userStorage;
    private final ChatHttp http;
    public final UserService usersService;
    public final ConversationNameUpdater nameUpdater;
    public final com.cydelor.service.messages.MessagesService messagesService;
    public final com.cydelor.service.ErrorsService errors = new com.cydelor.service.ErrorsService();
    public final com.cydelor.sync.SyncJobs syncJobs = new com.cydelor.sync.SyncJobs();
    public final ConversationsSyncService conversationSync;
    public final ConvMembersCache convMembersCache;
    private final ConversationRequests requests;
    private final ConversationStateService stateService;
    /** When this device last marked each conversation as left (System.nanoTime()). */
    private final java.util.Map<ConvId, Long> leftAt = new java.util.concurrent.ConcurrentHashMap<>();

    public ConversationsService(UserId selfUserId, ConversationStorage conversationStorage, MembersStorage membersStorage, UserStorage userStorage, ChatHttp http,
                                com.cydelor.service.messages.MessagesService messagesService) {
        this.selfUserId = selfUserId;
        this.conversationStorage = conversationStorage;
        this.membersStorage = membersStorage;
        this.userStorage = userStorage;
        this.http = http;
        this.messagesService = messagesService;
        this.usersService = new UserService(selfUserId, this);
        this.nameUpdater = new ConversationNameUpdater(membersStorage, userStorage, conversationStorage, usersService);
        this.conversationSync = new ConversationsSyncService(this, syncJobs);
        this.convMembersCache = new ConvMembersCache(this);
        this.requests = new ConversationRequests(this);
        this.stateService = new ConversationStateService(conversationStorage);
    }

    public ChatHttp http() {
        return http;
    }

    /** One conversation as the backend holds it and this device stores it. */
    public ConversationRequests sync() {
        return requests;
    }

    public ConversationStateService stateService() {
        return stateService;
    }

    /** Loads one conversation's JSON from the backend; a request that gets no answer is tried again, up to tries times. */
    Future<Either<ErrorResponse, JSONObject>> loadConversation(final String id, final int tries) {
        return http.get("/chat/conversations/" + id).future().flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<Either<ErrorResponse, JSONObject>>>() {
            @Override
            public Future<Either<ErrorResponse, JSONObject>> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isLeft() && resp.left().get().code() == 0 && tries > 1) {
                    return loadConversation(id, tries - 1);
                }
                return Future$.MODULE$.successful(resp);
            }
        }, ec());
    }

    /**
     * An event of the conversation the backend knows as conv: processed on the stored conversation;
     * for one not stored, a member join makes a placeholder group, any other event syncs it and
     * tries again (ConvEventRetry).
     */
    public Future<Object> processConversationEvent(Object ev, UserId selfUserId, int retryCount, RConvId conv) {
        return conversationStorage.findByRemoteId(conv).flatMap(new ConvEventRetry(this, ev, selfUserId, retryCount, conv), ec());
    }

    /** Applies an event to the stored conversation: members joining, the self user's state of it, its invite link. */
    public Future<Object> processEvent(final ConversationData conv, Object ev) {
        if (ev instanceof com.cydelor.model.MemberJoinEvent) {
            final com.cydelor.model.MemberJoinEvent join = (com.cydelor.model.MemberJoinEvent) ev;
            return new JoinedMembersHandler(this, conv.id(), true).apply(join.userIds().toSet()).flatMap(new AbstractFunction1<BoxedUnit, Future<Object>>() {
                @Override
                public Future<Object> apply(BoxedUnit unit) {
                    return new SelfJoinCheckHandler(ConversationsService.this, conv, join.time(), join.from(), join.userIds())
                            .apply((scala.collection.immutable.Set<com.cydelor.model.ConversationMemberData>) scala.collection.immutable.Set$.MODULE$.empty());
                }
            }, ec());
        }
        if (ev instanceof com.cydelor.model.ConversationStateEvent) {
            return (Future) stateService.updateState(conv.id(), ((com.cydelor.model.ConversationStateEvent) ev).state());
        }
        if (ev instanceof com.cydelor.model.ConversationCodeUpdateEvent || ev instanceof com.cydelor.model.ConversationCodeDeleteEvent) {
            // the group's invite link was made or taken away
            final Option<ConversationData.Link> link = ev instanceof com.cydelor.model.ConversationCodeUpdateEvent
                    ? Option.apply(((com.cydelor.model.ConversationCodeUpdateEvent) ev).link()) : Option.<ConversationData.Link>empty();
            return (Future) conversationStorage.update(conv.id(), new AbstractFunction1<ConversationData, ConversationData>() {
                @Override
                public ConversationData apply(ConversationData c) {
                    return ConversationStorage.withLink(c, link);
                }
            });
        }
        return Future$.MODULE$.successful((Object) BoxedUnit.UNIT);
    }

    /** The conversation's members changed on the backend: it is loaded again, then its members and their data. */
    public Future<BoxedUnit> reloadConversation(final ConvId conv) {
        return conversationSync.syncConversations((scala.collection.immutable.Set<ConvId>) scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new ConvId[]{conv})),
                conversationSync.defaultDependency(), false).flatMap(new AbstractFunction1<com.cydelor.model.SyncId, Future<BoxedUnit>>() {
            @Override
            public Future<BoxedUnit> apply(com.cydelor.model.SyncId id) {
                return syncJobs.await(id).flatMap(new AbstractFunction1<com.cydelor.sync.SyncResult, Future<BoxedUnit>>() {
                    @Override
                    public Future<BoxedUnit> apply(com.cydelor.sync.SyncResult result) {
                        return new ConversationReloadHandler(ConversationsService.this, conv).apply(BoxedUnit.UNIT);
                    }
                }, ec());
            }
        }, ec());
    }

    public String logTag() {
        return "ConversationsService";
    }

    private static ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /** Users joined the conversation: their data is loaded, they become members and each join is noted in it. */
    public Future<BoxedUnit> onMembersJoined(ConvId conv, scala.collection.immutable.Set<UserId> userIds) {
        return new JoinedMembersHandler(this, conv, true).apply(userIds);
    }

    /** Loads every conversation of the account from the backend and stores it. */
    public Future<BoxedUnit> syncConversations() {
        final long asked = System.nanoTime();
        return http.get("/chat/conversations").future().flatMap(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<BoxedUnit>>() {
            @Override
            public Future<BoxedUnit> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isLeft()) {
                    return Future$.MODULE$.failed(new IllegalStateException("conversations sync failed: " + resp.left().get().message()));
                }
                JSONArray list = resp.right().get().optJSONArray("conversations");
                java.util.List<JSONObject> convs = new java.util.ArrayList<>();
                Set<ConvId> synced = new LinkedHashSet<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    convs.add(list.optJSONObject(i));
                    synced.add(new ConvId(list.optJSONObject(i).optString("id")));
                }
                // A stored conversation the backend no longer lists, and that the user was a member of, is one
                // the user left or was removed from (the app's own ones, e.g. the wallet's, have no members).
                scala.collection.Iterator<ConversationData> stored = conversationStorage.contents().currentValue(logTag()).get().valuesIterator();
                while (stored.hasNext()) {
                    ConversationData conv = stored.next();
                    if (conv.isActive() && !synced.contains(conv.id()) && membersStorage.memberIds(conv.id()).contains(selfUserId)) {
                        setSelfLeft(conv.id());
                    }
                }
                return updateConversations(convs, asked);
            }
        }, ec());
    }

    /** Stores the conversations from their backend JSON, loads their unknown members, then names them. */
    public Future<BoxedUnit> updateConversations(java.util.List<JSONObject> convs) {
        return updateConversations(convs, System.nanoTime());
    }

    /** As above, for JSON asked for at the given System.nanoTime(): a conversation this device marked as left since stays left. */
    private Future<BoxedUnit> updateConversations(java.util.List<JSONObject> convs, long asked) {
        Set<String> unknownUsers = new LinkedHashSet<>();
        final java.util.List<ConvId> ids = new java.util.ArrayList<>();
        for (JSONObject json : convs) {
            unknownUsers.addAll(storeConversation(json, asked));
            ids.add(new ConvId(json.optString("id")));
        }
        return syncUsers(unknownUsers).map(new AbstractFunction1<BoxedUnit, BoxedUnit>() {
            @Override
            public BoxedUnit apply(BoxedUnit unit) {
                for (ConvId id : ids) {
                    nameUpdater.forceNameUpdate(id);
                }
                return BoxedUnit.UNIT;
            }
        }, ec());
    }

    /** Stores one conversation from its backend JSON asked for at asked (over the one stored, whose own fields stay); answers the member ids with no stored name. */
    public Set<String> storeConversation(JSONObject json, long asked) {
        RConvId remoteId = new RConvId(json.optString("id"));
        ConvId id = new ConvId(remoteId.str());
        LinkedHashMap<UserId, String> roles = new LinkedHashMap<>();
        Set<String> unknown = new LinkedHashSet<>();
        JSONArray members = json.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject m = members.optJSONObject(i);
            UserId user = new UserId(m.optString("id"));
            roles.put(user, m.optString("role", "member"));
            if (userStorage.getNow(user).isEmpty()) {
                unknown.add(user.str());
            }
        }
        final ConversationData fresh = ConversationStorage.conversation(id, remoteId, json.optString("name"),
                IConversation.Type.withId(json.optInt("type")), new UserId(json.optString("creator")), managers(roles), System.currentTimeMillis());
        // one step with setSelfLeft: JSON asked for before the user left (e.g. ignored a request) doesn't make the conversation active again;
        // and one with the user's own changes (a timer set meanwhile stays: read apart from the write, it was lost)
        synchronized (leftAt) {
            Long leftTime = leftAt.get(id);
            final boolean left = leftTime != null && leftTime - asked > 0;
            conversationStorage.updateOrCreate(id, new AbstractFunction1<ConversationData, ConversationData>() {
                @Override
                public ConversationData apply(ConversationData stored) {
                    return loaded(ConversationStorage.withBackend(stored, fresh), json, left);
                }
            }, new scala.runtime.AbstractFunction0<ConversationData>() {
                @Override
                public ConversationData apply() {
                    return loaded(fresh, json, left);
                }
            });
        }
        membersStorage.setAll(id, roles.keySet());
        return unknown;
    }

    /** The conversation with what else the backend's JSON holds of it (applets, access, settings, forum, picture); not active if the user left it since. */
    private static ConversationData loaded(ConversationData conv, JSONObject json, boolean left) {
        conv = withApps(conv, json.optJSONArray("apps"), json.optJSONArray("top_apps"));
        conv = withAccess(conv, json.optJSONArray("access"), json.isNull("access_role") ? null : json.optString("access_role"));
        conv = ConversationStorage.withSettings(conv, json.optBoolean("add_friend", conv.add_friend()), setting(json, "block_time", conv.block_time()),
                json.optBoolean("view_chg_mem_notify", conv.view_chg_mem_notify()), setting(json, "advisory", conv.advisory()));
        conv = ConversationForum.withForumId(conv, json);
        conv = com.cydelor.service.assets.AssetService.withPicture(conv, json.optJSONArray("assets"));
        return left ? ConversationStorage.withActive(conv, false) : conv;
    }

    /** A text setting of the group as the backend holds it (null: none), else the one stored. */
    private static Option<String> setting(JSONObject json, String key, Option<String> stored) {
        return !json.has(key) ? stored : json.isNull(key) ? Option.<String>empty() : Option.apply(json.optString(key));
    }

    /** The conversation with the applets it added: the ids (apps) and their details (top_apps), as the backend lists them. */
    private static ConversationData withApps(ConversationData conv, JSONArray apps, JSONArray topApps) {
        java.util.List<com.cydelor.model.WebAppId> ids = new java.util.ArrayList<>();
        for (int i = 0; apps != null && i < apps.length(); i++) {
            ids.add(new com.cydelor.model.WebAppId(apps.optString(i)));
        }
        scala.collection.Seq<com.cydelor.model.TopAppsData> details = topApps == null || topApps.length() == 0
                ? conv.top_apps_detail() : new com.cydelor.model.TopAppsDataListBuilder().apply(topApps).get();
        return ConversationStorage.withApps(conv, scala.collection.JavaConverters$.MODULE$.collectionAsScalaIterableConverter(ids).asScala().toSeq(), details);
    }

    /** The conversation with the ways to join it (e.g. "code": by invite link) and who may be in it, as the backend lists them. */
    private static ConversationData withAccess(ConversationData conv, JSONArray access, String accessRole) {
        java.util.Set<IConversation.Access> ways = new LinkedHashSet<>();
        for (int i = 0; access != null && i < access.length(); i++) {
            ways.add(IConversation.Access.valueOf(access.optString(i).toUpperCase(java.util.Locale.ROOT)));
        }
        Option<IConversation.AccessRole> role = accessRole == null ? Option.<IConversation.AccessRole>empty()
                : Option.apply(IConversation.AccessRole.valueOf(accessRole.toUpperCase(java.util.Locale.ROOT)));
        return ConversationStorage.withAccess(conv, scala.collection.JavaConverters$.MODULE$.asScalaSetConverter(ways).asScala().toSet(), role);
    }

    private static scala.collection.Seq<UserId> managers(LinkedHashMap<UserId, String> roles) {
        java.util.List<UserId> result = new java.util.ArrayList<>();
        for (java.util.Map.Entry<UserId, String> e : roles.entrySet()) {
            if ("admin".equals(e.getValue())) {
                result.add(e.getKey());
            }
        }
        return scala.collection.JavaConverters$.MODULE$.collectionAsScalaIterableConverter(result).asScala().toSeq();
    }

    /** How long the messages the self user sends in the conversation stay (None: they stay), as only this user chose. */
    public Future<Option<scala.Tuple2<ConversationData, ConversationData>>> setExpiration(ConvId id, final Option<scala.concurrent.duration.FiniteDuration> expiration) {
        return conversationStorage.update(id, new AbstractFunction1<ConversationData, ConversationData>() {
            @Override
            public ConversationData apply(ConversationData c) {
                return ConversationStorage.withEphemeral(c, expiration, c.globalEphemeral());
            }
        });
    }

    /**
     * How long every member's messages in the conversation stay (None: they stay): the backend
     * keeps it and tells the members ("conversation.message-timer-update"); kept here once it answers.
     */
    public Future<Option<scala.Tuple2<ConversationData, ConversationData>>> setGlobalExpiration(final ConvId id, final Option<scala.concurrent.duration.FiniteDuration> expiration) {
        JSONObject body = new JSONObject();
        try {
            body.put("message_timer", expiration.isDefined() ? (Object) expiration.get().toMillis() : JSONObject.NULL);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return http.put("/chat/conversations/" + id.str() + "/message-timer", body).future().flatMap(
                new AbstractFunction1<Either<ErrorResponse, JSONObject>, Future<Option<scala.Tuple2<ConversationData, ConversationData>>>>() {
                    @Override
                    public Future<Option<scala.Tuple2<ConversationData, ConversationData>>> apply(Either<ErrorResponse, JSONObject> resp) {
                        if (resp.isLeft()) {
                            return Future$.MODULE$.failed(new IllegalStateException("message timer not set: " + resp.left().get().message()));
                        }
                        return onMessageTimer(id, expiration);
                    }
                }, ec());
    }

    /** The conversation's expiry for every member's messages, as a member set it. */
    public Future<Option<scala.Tuple2<ConversationData, ConversationData>>> onMessageTimer(ConvId id, final Option<scala.concurrent.duration.FiniteDuration> expiration) {
        return conversationStorage.update(id, new AbstractFunction1<ConversationData, ConversationData>() {
            @Override
            public ConversationData apply(ConversationData c) {
                return ConversationStorage.withEphemeral(c, c.localEphemeral(), expiration);
            }
        });
    }

    /** Marks the conversation as one the signed-in user is no longer in. */
    public void setSelfLeft(ConvId conv) {
        synchronized (leftAt) {
            leftAt.put(conv, System.nanoTime());
            conversationStorage.update(conv, new AbstractFunction1<ConversationData, ConversationData>() {
                @Override
                public ConversationData apply(ConversationData c) {
                    return ConversationStorage.withActive(c, false);
                }
            });
        }
    }

    /** Removes the user from the conversation on the backend, then from the stored members. */
    public Future<Either<ErrorResponse, JSONObject>> removeMember(final ConvId conv, final UserId user) {
        return http.delete("/chat/conversations/" + conv.str() + "/members/" + user.str()).future().map(new AbstractFunction1<Either<ErrorResponse, JSONObject>, Either<ErrorResponse, JSONObject>>() {
            @Override
            public Either<ErrorResponse, JSONObject> apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isRight()) {
                    if (user.equals(selfUserId)) {
                        setSelfLeft(conv);
                    } else {
                        updateConversations(java.util.Collections.singletonList(resp.right().get()));
                    }
                }
                return resp;
            }
        }, ec());
    }

    /** Loads the names of the given users from the backend and stores them. */
    public Future<BoxedUnit> syncUsers(Set<String> ids) {
        if (ids.isEmpty()) {
            return Future$.MODULE$.successful(BoxedUnit.UNIT);
        }
        return http.get("/chat/users?ids=" + android.text.TextUtils.join(",", ids)).future().map(new AbstractFunction1<Either<ErrorResponse, JSONObject>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Either<ErrorResponse, JSONObject> resp) {
                if (resp.isRight()) {
                    JSONArray users = resp.right().get().optJSONArray("users");
                    for (int i = 0; users != null && i < users.length(); i++) {
                        JSONObject u = users.optJSONObject(i);
                        userStorage.put(new UserId(u.optString("id")), u.optString("name"));
                    }
                }
                return BoxedUnit.UNIT;
            }
        }, ec());
    }
}
