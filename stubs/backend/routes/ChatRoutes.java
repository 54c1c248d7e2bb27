// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the chat backend ({@code /chat/...}): sign-in, users, conversations with their
 * members and roles, messages posted as JSON (while the group is muted, GroupSettingRoutes' block_time
 * "-1", only its creator and admins post), and each user's notification stream that clients
 * sync from. Everything is kept in memory; each answer comes from what earlier requests stored.
 */
public class ChatRoutes implements Routes {
    /** Conversation types as the app's IConversation.Type ids. */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_ONE_TO_ONE = 2;

    private static final class User {
        final String id;
        final String name;
        final String password;

        /** The user's bots ({bot, status}; status "3": on), or null. */
        List<Object> bots;
        /** The user's handle (the @name), or null. */
        String handle;

        User(String id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", name);
            if (bots != null) m.put("bots", bots);
            if (handle != null) m.put("handle", handle);
            return m;
        }
    }

    private static final class Conversation {
        final String id;
        final String name;
        final int type;
        /** Each member's role, "member" or "admin"; the creator is GroupCreatorRoutes' (creatorOf). */
        final Map<String, String> roles = new LinkedHashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        /** Ways to join ("invite", "code": by invite link) and who may be in it; the invite code once made. */
        final List<String> access = new ArrayList<>(java.util.Collections.singletonList("invite"));
        String accessRole = "activated";
        String code;
        /** The group's picture: its uploaded image's assets ({key, size "preview"/"complete", mime}). */
        List<Object> assets = new ArrayList<>();

        Conversation(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        /** A one-to-one conversation goes by the other member's user id, as each side sees it. */
        String idFor(String viewer) {
            if (type == TYPE_ONE_TO_ONE) {
                for (String member : roles.keySet()) {
                    if (!member.equals(viewer)) return member;
                }
            }
            return id;
        }

        Map<String, Object> toJson(String viewer, String creator) {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map.Entry<String, String> e : roles.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.getKey());
                m.put("role", e.getKey().equals(creator) ? "creator" : e.getValue());
                members.add(m);
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", idFor(viewer));
            c.put("name", name);
            c.put("type", type);
            c.put("creator", creator);
            c.put("members", members);
            c.put("access", access);
            c.put("access_role", accessRole);
            c.put("assets", assets);
            return c;
        }
    }

    private Backend backend;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> notifications = new LinkedHashMap<>();
    /** Each user's clients (devices signed in), by client id. */
    private final Map<String, Map<String, Map<String, Object>>> clients = new LinkedHashMap<>();
    /** The client each access token was given out to (one token a sign-in). */
    private final Map<String, String> clientOfToken = new LinkedHashMap<>();
    /** The client that sent what a notification tells of, by notification id: it is handed to that user's other clients only. */
    private final Map<String, String> sentBy = new LinkedHashMap<>();
    private long clock = 1_600_000_000_000L;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/chat/login", this::login);
        backend.route("GET", "/chat/users", this::users);
        backend.route("GET", "/chat/conversations", this::listConversations);
        backend.route("GET", "/chat/conversations/{conv}", this::getConversation);
        backend.route("PUT", "/chat/conversations/{conv}/assets", this::setPicture);
        backend.route("GET", "/chat/conversations/{conv}/code", this::inviteCode);
        backend.route("POST", "/chat/conversations/{conv}/otr/messages", this::postMessage);
        backend.route("DELETE", "/chat/conversations/{conv}/members/{user}", this::removeMember);
        backend.route("GET", "/chat/notifications", this::notifications);
        backend.route("PUT", "/chat/conversations/{conv}/message-timer", this::setMessageTimer);
        backend.route("GET", "/chat/clients/{client}", this::client);
        backend.route("DELETE", "/chat/clients/{client}", this::deleteClient);
        backend.route("POST", "/conversations/{conv}/{user}/member_join_confirm", this::confirmJoin);
    }

    /**
     * The backend's own sender of the notices it puts into conversations (an applet's notice);
     * the sender of server notifications, and the conversation they come in (which it lists to no one).
     */
    public static final String SERVER_USER = "11111111-0000-0000-0000-000000000000";
    public static final String NOTICE_USER = "11111111-0000-0000-0000-000000000002";
    public static final String SERVER_CONVERSATION = "11111111-0000-0000-0000-000000000001";

    /** The backend sends the user a server notification: text is the message as the app posts one (base64 of its bytes). */
    public synchronized void serverNotice(String user, String text) {
        if (!users.containsKey(NOTICE_USER)) {
            users.put(NOTICE_USER, new User(NOTICE_USER, "系统通知", UUID.randomUUID().toString()));
        }
        Map<String, Object> event = event("conversation.otr-message-add", SERVER_CONVERSATION, NOTICE_USER);
        event.put("time", ++clock);
        event.put("conv_type", TYPE_ONE_TO_ONE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("text", text);
        event.put("data", data);
        notify(user, event);
    }

    /** Adds a user who can sign in with the name and password (users sign up outside the app); the answer is their id. */
    public synchronized String addUser(String name, String password) {
        for (User u : users.values()) {
            if (u.name.equals(name)) throw new IllegalArgumentException("name already taken: " + name);
        }
        User user = new User(UUID.randomUUID().toString(), name, password);
        users.put(user.id, user);
        notifications.put(user.id, new ArrayList<>());
        clients.put(user.id, new LinkedHashMap<>());
        return user.id;
    }

    private Object login(Request r) {
        String name = r.required("name");
        String password = r.required("password");
        for (User u : users.values()) {
            if (u.name.equals(name) && u.password.equals(password)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user", u.toJson());
                m.put("access_token", backend.signIn(u.id));
                Map<String, Object> client = new LinkedHashMap<>();
                client.put("id", Long.toHexString(UUID.randomUUID().getMostSignificantBits()));
                client.put("time", ++clock);
                synchronized (this) {
                    clients.get(u.id).put((String) client.get("id"), client);
                    clientOfToken.put((String) m.get("access_token"), (String) client.get("id"));
                }
                m.put("client_id", client.get("id"));
                return m;
            }
        }
        throw new ApiError(403, "invalid name or password", "invalid-credentials");
    }

    private synchronized Object client(Request r) {
        Map<String, Object> client = clients.get(r.user()).get(r.param("client"));
        if (client == null) throw ApiError.notFound("no such client");
        return client;
    }

    /** Removes one of the signed-in user's clients; the user's password must be given. */
    private synchronized Object deleteClient(Request r) {
        User self = users.get(r.user());
        if (!self.password.equals(r.required("password"))) throw new ApiError(403, "invalid password", "invalid-credentials");
        if (clients.get(self.id).remove(r.param("client")) == null) throw ApiError.notFound("no such client");
        return new LinkedHashMap<String, Object>();
    }

    /** The ids of the user's clients: the devices the backend holds as signed in. */
    public synchronized List<String> clientsOf(String user) {
        return new ArrayList<>(clients.get(user).keySet());
    }

    private Object users(Request r) {
        r.user();
        List<Map<String, Object>> found = new ArrayList<>();
        String ids = r.param("ids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            User u = users.get(id);
            if (u != null) found.add(u.toJson());
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("users", found);
        return m;
    }

    private Object listConversations(Request r) {
        String self = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (c.roles.containsKey(self)) list.add(json(c, self, creatorOf(c)));
        }
        list.addAll(backend.routes(ConnectionRoutes.class).conversationsOf(self));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("conversations", list);
        return m;
    }

    private synchronized Object getConversation(Request r) {
        String self = r.user();
        Conversation c = memberConversation(r, self);
        return json(c, self, creatorOf(c));
    }

    /** The conversation's invite link (made on first request); only one that can be joined by link has one. */
    private synchronized Object inviteCode(Request r) {
        Conversation c = memberConversation(r, r.user());
        if (!c.access.contains("code")) throw ApiError.notFound("no invite link");
        if (c.code == null) c.code = Long.toHexString(UUID.randomUUID().getMostSignificantBits());
        return codeOf(c);
    }

    private Map<String, Object> codeOf(Conversation c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", c.code);
        m.put("uri", backend.absolute("/join/" + c.code));
        return m;
    }

    /**
     * The conversation's ways to join (e.g. "invite", "code") and access role (null: none set)
     * changed. Joining by link made for a group with an access role, its invite link is made and
     * the members are told ("conversation.code-update", {code, uri}); taken away, the link goes
     * ("conversation.code-delete").
     */
    public synchronized void setAccess(String conv, List<String> access, String accessRole) {
        Conversation c = conversations.get(conv);
        c.access.clear();
        c.access.addAll(access);
        c.accessRole = accessRole;
        String type = null;
        if (accessRole != null && access.contains("code") && c.code == null) {
            c.code = Long.toHexString(UUID.randomUUID().getMostSignificantBits());
            type = "conversation.code-update";
        } else if (!access.contains("code") && c.code != null) {
            c.code = null;
            type = "conversation.code-delete";
        }
        for (String member : type == null ? new ArrayList<String>() : c.roles.keySet()) {
            Map<String, Object> event = event(type, c.idFor(member), creatorOf(c));
            if (c.code != null) event.put("data", codeOf(c));
            notify(member, event);
        }
    }

    /** A member added users to the group: every member, the added ones too, is told ("conversation.member-join"). */
    public synchronized void addMembers(String adder, String conv, List<String> users) {
        Conversation c = conversations.get(conv);
        if (c == null || !c.roles.containsKey(adder)) throw new IllegalArgumentException("not a member: " + adder);
        for (String user : users) c.roles.put(user, "member");
        long time = ++clock;
        for (String member : c.roles.keySet()) {
            if (!member.equals(adder)) {
                Map<String, Object> event = event("conversation.member-join", c.idFor(member), adder);
                event.put("time", time);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("user_ids", users);
                event.put("data", data);
                notify(member, event);
            }
        }
    }

    /** The user set their state of the conversation (keys as the app reads them: otr_muted_status, not_disturb, ...) on another device. */
    public synchronized void stateChanged(String user, String conv, Map<String, Object> state) {
        Conversation c = conversations.get(conv);
        Map<String, Object> event = event("conversation.state", c.idFor(user), user);
        event.put("time", ++clock);
        event.put("data", state);
        notify(user, event);
    }

    /** A member set how long every member's messages stay ({message_timer: milliseconds, null: they stay}): the members are told. */
    private Object setMessageTimer(Request r) {
        String self = r.user();
        Conversation c = memberConversation(r, self);
        com.google.gson.JsonElement timer = r.jsonObject().get("message_timer");
        if (timer == null || !(timer.isJsonNull() || timer.isJsonPrimitive() && timer.getAsJsonPrimitive().isNumber())) throw ApiError.badRequest("message_timer is milliseconds or null");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_timer", timer.isJsonNull() ? null : timer.getAsLong());
        synchronized (this) {
            long time = ++clock;
            for (String member : c.roles.keySet()) {
                Map<String, Object> event = event("conversation.message-timer-update", c.idFor(member), self);
                event.put("time", time);
                event.put("data", data);
                notify(member, event);
            }
        }
        return data;
    }

    /**
     * A new conversation that the creator made with the given users (a name makes it a group, one
     * other user and no name a one-to-one); its members are told. The answer is its id as the
     * creator sees it.
     */
    public synchronized String createConversation(String creator, String name, List<String> others) {
        int type = others.size() == 1 && name == null ? TYPE_ONE_TO_ONE : TYPE_GROUP;
        if (type == TYPE_ONE_TO_ONE && findOneToOne(creator, others.get(0)) != null) {
            return findOneToOne(creator, others.get(0)).idFor(creator);
        }
        Conversation c = new Conversation(UUID.randomUUID().toString(), name == null ? "" : name, type);
        c.roles.put(creator, "member");
        for (String user : others) c.roles.put(user, "member");
        conversations.put(c.id, c);
        for (String member : c.roles.keySet()) {
            if (!member.equals(creator)) {
                Map<String, Object> event = event("conversation.create", c.idFor(member), creator);
                event.put("data", json(c, member, creator));
                notify(member, event);
            }
        }
        return c.idFor(creator);
    }

    private Conversation findOneToOne(String a, String b) {
        for (Conversation c : conversations.values()) {
            if (c.type == TYPE_ONE_TO_ONE && c.roles.containsKey(a) && c.roles.containsKey(b)) return c;
        }
        return null;
    }

    /** The conversation by its id, or the one-to-one with the user whose id is given. */
    private Conversation memberConversation(Request r, String self) {
        String id = r.param("conv");
        Conversation c = conversations.containsKey(id) ? conversations.get(id) : findOneToOne(self, id);
        if (c == null || !c.roles.containsKey(self)) throw new ApiError(404, "no such conversation", "no-conversation");
        return c;
    }

    /** The creator made a member an admin ("admin") or a plain member again ("member"). */
    public synchronized void setRole(String conv, String user, String role) {
        Conversation c = conversations.get(conv);
        if (c == null || !c.roles.containsKey(user) || user.equals(creatorOf(c))) throw new IllegalArgumentException("not a member: " + user);
        c.roles.put(user, role);
    }

    /** A member sets the group's picture ({"assets": [...]}, the uploaded image's assets). */
    private synchronized Object setPicture(Request r) {
        Conversation c = memberConversation(r, r.user());
        com.google.gson.JsonElement assets = r.jsonObject().get("assets");
        if (assets == null || !assets.isJsonArray()) throw ApiError.badRequest("assets is a list");
        c.assets = backend.gson.fromJson(assets, List.class);
        return new LinkedHashMap<String, Object>();
    }

    /** The user's bots ({bot, status}), which come with the user. */
    public synchronized void setBots(String user, List<Object> bots) {
        users.get(user).bots = bots;
    }

    /** The user's handle (the @name), which comes with the user. */
    public synchronized void setHandle(String user, String handle) {
        users.get(user).handle = handle;
    }

    /** The id of the member's group with that name, or null. */
    public synchronized String groupNamed(String member, String name) {
        for (Conversation c : conversations.values()) {
            if (name.equals(c.name) && c.roles.containsKey(member)) return c.id;
        }
        return null;
    }

    /** The group's picture as the backend keeps it. */
    public synchronized List<Object> pictureOf(String convId) {
        return new ArrayList<>(conversations.get(convId).assets);
    }

    /**
     * Removes a member: the creator and the admins may remove others (an admin not the creator),
     * anyone may leave. Every member as it was, the removed one too, is told.
     */
    private Object removeMember(Request r) {
        String self = r.user();
        Conversation c = memberConversation(r, self);
        String user = r.required("user");
        if (!c.roles.containsKey(user)) throw ApiError.notFound("not a member");
        String creator = creatorOf(c);
        String role = self.equals(creator) ? "creator" : c.roles.get(self);
        boolean allowed = user.equals(self) || "creator".equals(role) || ("admin".equals(role) && !user.equals(creator) && "member".equals(c.roles.get(user)));
        if (!allowed) throw new ApiError(403, "no right to remove " + user, "access-denied");
        for (String member : c.roles.keySet()) {
            Map<String, Object> event = event("conversation.member-leave", c.idFor(member), self);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_ids", java.util.Collections.singletonList(user));
            event.put("data", data);
            notify(member, event, member.equals(self) ? clientOfToken.get(r.token) : null);
        }
        c.roles.remove(user);
        return json(c, self, creatorOf(c));
    }

    /**
     * The signed-in user, invited to a group, joins it: they become a member, are sent the
     * conversation, and the other members are told.
     */
    private Object confirmJoin(Request r) {
        String self = r.user();
        if (!self.equals(r.param("user"))) throw new ApiError(403, "only the invited user can join", "access-denied");
        Conversation c = conversations.get(r.param("conv"));
        if (c == null || c.type == TYPE_ONE_TO_ONE) throw new ApiError(404, "no such group", "no-conversation");
        if (!c.roles.containsKey(self)) {
            c.roles.put(self, "member");
            for (String member : c.roles.keySet()) {
                Map<String, Object> event;
                if (member.equals(self)) {
                    event = event("conversation.create", c.idFor(member), self);
                    event.put("data", json(c, member, creatorOf(c)));
                } else {
                    event = event("conversation.member-join", c.idFor(member), self);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("user_ids", java.util.Collections.singletonList(self));
                    event.put("data", data);
                }
                notify(member, event);
            }
        }
        return json(c, self, creatorOf(c));
    }

    /** The group's creator: one source, the handovers that GroupCreatorRoutes holds (else who made it). */
    /** The conversation as the viewer gets it, with the applets it added (AppletsRoutes): their ids (apps) and details (top_apps), and the group's settings (GroupSettingRoutes). */
    private Map<String, Object> json(Conversation c, String viewer, String creator) {
        Map<String, Object> m = c.toJson(viewer, creator);
        List<String> apps = new ArrayList<>();
        List<Map<String, Object>> topApps = new ArrayList<>();
        AppletsRoutes applets = backend.routes(AppletsRoutes.class);
        for (String appId : applets.addedTo(c.id)) {
            Map<String, Object> a = new LinkedHashMap<>(applets.applet(appId));
            a.put("app_icon", backend.absolute((String) a.get("app_icon")));
            apps.add(appId);
            topApps.add(a);
        }
        m.put("apps", apps);
        m.put("top_apps", topApps);
        m.putAll(backend.routes(GroupSettingRoutes.class).settingsOf(c.id));
        m.put("forumid", backend.routes(GroupCommunityRoutes.class).communityOf(c.id));
        return m;
    }

    private String creatorOf(Conversation c) {
        return backend.routes(GroupCreatorRoutes.class).creatorOf(c.id);
    }

    /** Stores a message {text, sender, asset?} and puts it in the members' notifications (but the sending client's). */
    private Object postMessage(Request r) {
        String self = r.user();
        Conversation c = memberConversation(r, self);
        if (!self.equals(r.param("sender"))) throw new ApiError(403, "sender is not the signed-in user", "access-denied");
        String text = r.required("text");
        if ("-1".equals(backend.routes(GroupSettingRoutes.class).settingsOf(c.id).get("block_time")) && "member".equals(c.roles.get(self)) && !self.equals(creatorOf(c))) {
            throw new ApiError(403, "the group is muted: only its creator and admins post", "access-denied");
        }
        JsonObject body = r.jsonObject();
        return deliver(c, self, text, body.has("asset") ? body.get("asset") : null, clientOfToken.get(r.token));
    }

    /** The backend puts a message into the conversation in its own name (an applet's notice): text as the app posts one. */
    public synchronized void serverMessage(String convId, String text) {
        if (!users.containsKey(SERVER_USER)) {
            users.put(SERVER_USER, new User(SERVER_USER, "系统", UUID.randomUUID().toString()));
        }
        Conversation c = conversations.get(convId);
        if (c == null) throw ApiError.notFound("no such conversation");
        deliver(c, SERVER_USER, text, null, null);
    }

    /** Stores the message and puts it in every member's notifications; the client that sent it (null: none of the app's) is not handed it. */
    private Object deliver(Conversation c, String self, String text, Object asset, String client) {
        long time = ++clock;
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("from", self);
        stored.put("text", text);
        stored.put("time", time);
        if (asset != null) stored.put("asset", asset);
        c.messages.add(stored);
        for (String member : c.roles.keySet()) {
            Map<String, Object> event = event("conversation.otr-message-add", c.idFor(member), self);
            event.put("time", time);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("text", text);
            event.put("data", data);
            notify(member, event, member.equals(self) ? client : null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", time);
        return m;
    }

    /**
     * A page of the user's notifications, less those of what the asking client sent. With {@code since}
     * the page starts with that notification itself, so the client sees that it missed nothing; an
     * unknown id gives the oldest ones kept.
     */
    private Object notifications(Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        String client = clientOfToken.get(r.token);
        for (Map<String, Object> n : notifications.get(r.user())) {
            if (client == null || !client.equals(sentBy.get(n.get("id")))) all.add(n);
        }
        String since = r.param("since");
        int size = r.param("size") == null ? 100 : Integer.parseInt(r.param("size"));
        int start = 0;
        for (int i = 0; since != null && i < all.size(); i++) {
            if (all.get(i).get("id").equals(since)) start = i;
        }
        int end = Math.min(all.size(), start + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("notifications", new ArrayList<>(all.subList(start, end)));
        m.put("has_more", end < all.size());
        m.put("time", clock);
        return m;
    }

    /**
     * The user's details changed (keys as the app reads them: name, email, phone, remark,
     * pay_valid_time); with removeIdentity the email/phone given are taken off. The user and
     * everyone sharing a conversation with them are told ("user.update").
     */
    public synchronized void userChanged(String user, Map<String, Object> details, boolean removeIdentity) {
        java.util.Set<String> told = new java.util.LinkedHashSet<>();
        told.add(user);
        for (Conversation c : conversations.values()) {
            if (c.roles.containsKey(user)) told.addAll(c.roles.keySet());
        }
        for (String member : told) {
            Map<String, Object> event = event("user.update", member, user);
            Map<String, Object> info = new LinkedHashMap<>(details);
            info.put("id", user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", info);
            data.put("remove_identity", removeIdentity);
            event.put("data", data);
            notify(member, event);
        }
    }

    /** The user's account is deleted: they leave every conversation, whose members are told ("user.delete"). */
    public synchronized void deleteUser(String user) {
        java.util.Set<String> told = new java.util.LinkedHashSet<>();
        for (Conversation c : conversations.values()) {
            if (c.roles.remove(user) != null) told.addAll(c.roles.keySet());
        }
        for (String member : told) {
            Map<String, Object> event = event("user.delete", member, user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", user);
            event.put("data", data);
            notify(member, event);
        }
    }

    /** The user's wallet was opened (true) or closed: the user's devices are told ("user.wallet"). */
    public synchronized void walletChanged(String user, boolean wallet) {
        Map<String, Object> event = event("user.wallet", user, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wallet", wallet);
        event.put("data", data);
        notify(user, event);
    }

    /** A moment notification for the user (msg_body: uid, nid, type, notify_type): the user's devices are told ("user.moment-update"). */
    public synchronized void momentUpdate(String user, Map<String, Object> body) {
        if (!notifications.containsKey(user)) return;
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", "user.moment-update");
        event.put("msg_body", body);
        notify(user, event);
    }

    private static Map<String, Object> event(String type, String conv, String from) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("type", type);
        e.put("conversation", conv);
        e.put("from", from);
        return e;
    }

    private void notify(String user, Map<String, Object> event) {
        notify(user, event, null);
    }

    /** Puts the event in the user's notifications and pushes it to the user's devices, but the client that sent it (null: none). */
    private void notify(String user, Map<String, Object> event, String sender) {
        List<Object> payload = new ArrayList<>();
        payload.add(event);
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", UUID.randomUUID().toString());
        n.put("payload", payload);
        notifications.get(user).add(n);
        if (sender != null) sentBy.put((String) n.get("id"), sender);
        backend.routes(PushRegRoutes.class).push(user, (String) n.get("id"), sender);
    }

    /** The users whose name holds the text (any case), as {id, name}: the backend's public user lookup. */
    public synchronized List<Map<String, Object>> usersNamed(String text) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : users.values()) if (u.name.toLowerCase().contains(text.toLowerCase())) found.add(u.toJson());
        return found;
    }

    /** A user's name (null for an unknown id): what other parts show for the user. */
    public synchronized String nameOf(String id) {
        User u = users.get(id);
        return u == null ? null : u.name;
    }

    /** A user's handle (the @name), or their name when they have none. */
    public synchronized String handleOf(String id) {
        User u = users.get(id);
        return u.handle != null ? u.handle : u.name;
    }

    /** The conversation's name, or null when the server holds no such conversation. */
    public synchronized String convNameOf(String convId) {
        Conversation c = conversations.get(convId);
        return c == null ? null : c.name;
    }

    /** The conversation's member ids: who the server holds as its members. */
    public synchronized List<String> membersOf(String convId) {
        Conversation c = conversations.get(convId);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.roles.keySet());
    }

    /** The messages the conversation holds, oldest first: what the server has received. */
    public synchronized List<Map<String, Object>> messagesIn(String convId) {
        Conversation c = conversations.get(convId);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
    }
}
