package chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the chat backend (sign-in, users, conversations with their members and roles,
 * messages posted as JSON, the per-user notification stream that clients sync from). It keeps
 * its data in memory; every answer is computed from what earlier requests stored.
 */
public final class ChatBackend {

    /** One answer: the HTTP status and its JSON body. */
    public static final class Reply {
        public final int status;
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class User {
        final String id;
        final String name;
        final String password;

        User(String id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("name", name);
        }
    }

    private static final class Conversation {
        final String id;
        final String name;
        final int type;
        final String creator;
        final Map<String, String> roles = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();

        Conversation(String id, String name, int type, String creator) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.creator = creator;
        }

        JSONObject toJson() throws JSONException {
            JSONArray members = new JSONArray();
            for (Map.Entry<String, String> e : roles.entrySet()) {
                members.put(new JSONObject().put("id", e.getKey()).put("role", e.getValue()));
            }
            return new JSONObject().put("id", id).put("name", name).put("type", type)
                    .put("creator", creator).put("members", members);
        }
    }

    /** Conversation types as the app's IConversation.Type ids: 0 group, 2 one to one. */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_ONE_TO_ONE = 2;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> notifications = new LinkedHashMap<>();
    private long clock = 1_600_000_000_000L;

    /** Answers one request: method, path (without the query), the query parameters, the bearer token and the body. */
    public synchronized Reply handle(String method, String path, Map<String, String> query, String token, String body) {
        try {
            JSONObject in = body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String[] seg = path.replaceAll("^/+|/+$", "").split("/");
            if (seg.length < 2 || !"chat".equals(seg[0])) {
                return error(404, "no such endpoint", "not-found");
            }
            if ("POST".equals(method) && seg.length == 2 && "register".equals(seg[1])) {
                return register(in);
            }
            if ("POST".equals(method) && seg.length == 2 && "login".equals(seg[1])) {
                return login(in);
            }
            User self = token == null ? null : users.get(tokens.get(token));
            if (self == null) {
                return error(401, "missing or invalid access token", "invalid-credentials");
            }
            if ("GET".equals(method) && seg.length == 2 && "self".equals(seg[1])) {
                return ok(self.toJson());
            }
            if ("GET".equals(method) && seg.length == 2 && "users".equals(seg[1])) {
                JSONArray found = new JSONArray();
                String ids = query.get("ids");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    User u = users.get(id);
                    if (u != null) found.put(u.toJson());
                }
                return ok(new JSONObject().put("users", found));
            }
            if (seg.length >= 2 && "conversations".equals(seg[1])) {
                return conversations(method, seg, self, in);
            }
            if ("GET".equals(method) && seg.length == 2 && "notifications".equals(seg[1])) {
                return notifications(self, query);
            }
            return error(404, "no such endpoint", "not-found");
        } catch (JSONException e) {
            return error(400, "bad json: " + e.getMessage(), "bad-request");
        }
    }

    private Reply register(JSONObject in) throws JSONException {
        String name = in.optString("name");
        String password = in.optString("password");
        if (name.isEmpty() || password.isEmpty()) {
            return error(400, "name and password are required", "bad-request");
        }
        for (User u : users.values()) {
            if (u.name.equals(name)) return error(409, "name already taken", "name-exists");
        }
        User user = new User(UUID.randomUUID().toString(), name, password);
        users.put(user.id, user);
        notifications.put(user.id, new ArrayList<>());
        return ok(user.toJson());
    }

    private Reply login(JSONObject in) throws JSONException {
        String name = in.optString("name");
        String password = in.optString("password");
        for (User u : users.values()) {
            if (u.name.equals(name) && u.password.equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.id);
                return ok(new JSONObject().put("user", u.toJson()).put("access_token", token)
                        .put("client_id", Long.toHexString(UUID.randomUUID().getMostSignificantBits())));
            }
        }
        return error(403, "invalid name or password", "invalid-credentials");
    }

    private Reply conversations(String method, String[] seg, User self, JSONObject in) throws JSONException {
        if (seg.length == 2 && "GET".equals(method)) {
            JSONArray list = new JSONArray();
            for (Conversation c : conversations.values()) {
                if (c.roles.containsKey(self.id)) list.put(c.toJson());
            }
            return ok(new JSONObject().put("conversations", list));
        }
        if (seg.length == 2 && "POST".equals(method)) {
            JSONArray others = in.optJSONArray("users");
            if (others == null || others.length() == 0) {
                return error(400, "a conversation needs other users", "bad-request");
            }
            for (int i = 0; i < others.length(); i++) {
                if (!users.containsKey(others.getString(i))) return error(404, "unknown user", "not-found");
            }
            int type = others.length() == 1 && !in.has("name") ? TYPE_ONE_TO_ONE : TYPE_GROUP;
            Conversation c = new Conversation(UUID.randomUUID().toString(), in.optString("name", ""), type, self.id);
            c.roles.put(self.id, "creator");
            for (int i = 0; i < others.length(); i++) c.roles.put(others.getString(i), "member");
            conversations.put(c.id, c);
            for (String member : c.roles.keySet()) {
                if (!member.equals(self.id)) notify(member, event("conversation.create", c.id, self.id).put("data", c.toJson()));
            }
            return ok(c.toJson());
        }
        Conversation c = conversations.get(seg[2]);
        if (c == null || !c.roles.containsKey(self.id)) {
            return error(404, "no such conversation", "no-conversation");
        }
        if (seg.length == 4 && "roles".equals(seg[3]) && "PUT".equals(method)) {
            if (!self.id.equals(c.creator)) return error(403, "only the creator sets roles", "access-denied");
            String user = in.optString("user");
            String role = in.optString("role");
            if (!c.roles.containsKey(user) || user.equals(c.creator)) return error(400, "not a member", "bad-request");
            if (!"admin".equals(role) && !"member".equals(role)) return error(400, "unknown role", "bad-request");
            c.roles.put(user, role);
            return ok(c.toJson());
        }
        if (seg.length == 5 && "otr".equals(seg[3]) && "messages".equals(seg[4]) && "POST".equals(method)) {
            if (!self.id.equals(in.optString("sender"))) return error(403, "sender is not the signed-in user", "access-denied");
            if (in.optString("text").isEmpty()) return error(400, "text is required", "bad-request");
            long time = ++clock;
            JSONObject stored = new JSONObject().put("from", self.id).put("text", in.getString("text")).put("time", time);
            if (in.has("asset")) stored.put("asset", in.get("asset"));
            c.messages.add(stored);
            for (String member : c.roles.keySet()) {
                if (!member.equals(self.id)) {
                    JSONObject data = new JSONObject().put("text", in.getString("text"));
                    notify(member, event("conversation.otr-message-add", c.id, self.id).put("time", time).put("data", data));
                }
            }
            return ok(new JSONObject().put("time", time));
        }
        if (seg.length == 4 && "messages".equals(seg[3]) && "GET".equals(method)) {
            return ok(new JSONObject().put("messages", new JSONArray(c.messages)));
        }
        return error(404, "no such endpoint", "not-found");
    }

    private Reply notifications(User self, Map<String, String> query) throws JSONException {
        List<JSONObject> all = notifications.get(self.id);
        String since = query.get("since");
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 100;
        int start = 0;
        if (since != null && !since.isEmpty()) {
            start = -1;
            for (int i = 0; i < all.size(); i++) {
                // The page starts with the since notification itself, so the client sees that no history was lost.
                if (all.get(i).getString("id").equals(since)) start = i;
            }
            if (start < 0) {
                // The id is unknown: the page starts from the oldest notification kept.
                start = 0;
            }
        }
        int end = Math.min(all.size(), start + size);
        return ok(new JSONObject().put("notifications", new JSONArray(all.subList(start, end)))
                .put("has_more", end < all.size()).put("time", clock));
    }

    private JSONObject event(String type, String conv, String from) throws JSONException {
        return new JSONObject().put("type", type).put("conversation", conv).put("from", from);
    }

    private void notify(String user, JSONObject event) throws JSONException {
        notifications.get(user).add(new JSONObject().put("id", UUID.randomUUID().toString())
                .put("payload", new JSONArray().put(event)));
    }

    /** The messages a conversation holds, oldest first (what the server has received). */
    public synchronized List<JSONObject> messagesIn(String convId) {
        Conversation c = conversations.get(convId);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
    }

    private static Reply ok(JSONObject json) {
        return new Reply(200, json.toString());
    }

    private static Reply error(int code, String message, String label) {
        try {
            return new Reply(code, new JSONObject().put("code", code).put("message", message).put("label", label).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
