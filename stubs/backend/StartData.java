// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend;

import backend.routes.AppletsRoutes;
import backend.routes.ChatRoutes;
import backend.routes.CircleRoutes;
import backend.routes.GroupCommunityRoutes;
import backend.routes.HouseRoutes;
import backend.routes.LoginRoutes;
import backend.routes.MasterAccountRoutes;
import backend.routes.SelfRoutes;
import backend.routes.TwofaRoutes;
import backend.routes.WalletRoutes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's backend (see {@link Backend}): its starting state, read from a plain JSON
 * file (stubs/backend/start-data.json is one) and put in through the parts' own methods and
 * endpoints, as if the users had signed up and used other clients before:
 * <pre>
 * coins:       [{id, precision, fee}]                  coins the wallet supports beside SIE and USDT
 * users:       [{name, password, coins: {coin: amount}, authenticator: TOTP secret, bots: [{bot, status}],
 *                room_wallet: SIE amount in the voice rooms' wallet,
 *                master: {email, password}: the account can be bound as another's master account with these,
 *                handle: the @name the collection code shows}
 *              (each user's payment code id, extid, is given out in the file's order: 10000000, 10007919, ...)
 * groups:      [{name, creator, members: [name], roles: {name: "admin"}, access: ["invite", "code"], messages: [{from, text, type}]}]
 *              (no name: a one-to-one chat; type: the message's TEXTJSON code, "text" unless given, e.g.
 *              "20011" a member's request that the group's messages may be edited)
 * applets:     [{id, name, brief, owner, groups: [group name]}]  published, and added to those groups
 * communities: [{name, owner, intro, members: [name], group, moments: [{from, text}]}]
 * moments:     [{from, text}]                          moments in the users' own circle
 * logins:      [{applet, key} or {applet, code}]       sign-in requests of an applet waiting for a user: its
 *              app's (the key it passes in secret://authlogin?appid=&key=&pkg=) or its web page's (the code
 *              in secret://h5authlogin?code2d=)
 * notices:     [{to, type, data: {...}}]               server notices to a user, in the 系统通知 conversation
 *              (type: its TEXTJSON code, e.g. "20001" or "10201"; data: its msgData)
 * requests:    [{from, to}]                            friend requests waiting for the user "to"
 * </pre>
 * Users go by name in the file; the backend gives them their ids.
 */
public final class StartData {
    private final Backend backend;
    private final Map<String, String> users = new LinkedHashMap<>();
    private final Map<String, String> groups = new LinkedHashMap<>();
    /** The room sockets of the other devices in a room (join, room), by user id and room id, kept open as those phones keep them. */
    private static final Map<String, RoomPhone> ROOM_PHONES = new LinkedHashMap<>();

    private StartData(Backend backend) {
        this.backend = backend;
    }

    /** Loads the file into the running backend. */
    public static void load(Backend backend, File file) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        StartData start = new StartData(backend);
        WalletRoutes wallet = backend.routes(WalletRoutes.class);
        for (JsonElement e : list(data, "coins")) {
            JsonObject c = e.getAsJsonObject();
            wallet.coin(text(c, "id"), text(c, "id"), text(c, "precision"), text(c, "fee"));
        }
        for (JsonElement e : list(data, "users")) {
            start.user(e.getAsJsonObject());
        }
        for (JsonElement e : list(data, "groups")) {
            start.group(e.getAsJsonObject());
        }
        for (JsonElement e : list(data, "applets")) {
            start.applet(e.getAsJsonObject());
        }
        for (JsonElement e : list(data, "communities")) {
            start.community(e.getAsJsonObject());
        }
        for (JsonElement e : list(data, "moments")) {
            JsonObject m = e.getAsJsonObject();
            start.call(m, "POST", "/moments/post", Map.of("text", text(m, "text")));
        }
        for (JsonElement e : list(data, "logins")) {
            JsonObject l = e.getAsJsonObject();
            if (l.has("code")) {
                backend.routes(LoginRoutes.class).requestWebLogin(text(l, "applet"), text(l, "code"));
            } else {
                backend.routes(LoginRoutes.class).requestAppLogin(text(l, "applet"), text(l, "key"));
            }
        }
        for (JsonElement e : list(data, "notices")) {
            JsonObject n = e.getAsJsonObject();
            backend.routes(ChatRoutes.class).serverNotice(start.id(text(n, "to")), textJson(text(n, "type"), n.getAsJsonObject("data")));
        }
        for (JsonElement e : list(data, "requests")) {
            JsonObject r = e.getAsJsonObject();
            start.call(r, "POST", "/chat/connections", Map.of("user", start.id(text(r, "to"))));
        }
    }

    /** The user (by name) sends a text to their group (by name) from another device, as the start's say: step does. */
    public static void say(Backend backend, String user, String group, String text) throws Exception {
        String id = userNamed(backend, user);
        String conv = groupOf(backend, id, user, group);
        backend.call(id, "POST", "/chat/conversations/" + conv + "/otr/messages", Map.of("sender", id, "text", textMessage(text)));
    }

    /** The applet (by id) posts a notice into the group (by name), as the start's notice: step does: it marks the applet's tab. */
    public static void notice(Backend backend, String applet, String group, String text) {
        for (Map<String, Object> u : backend.routes(ChatRoutes.class).usersNamed("")) {
            String conv = backend.routes(ChatRoutes.class).groupNamed((String) u.get("id"), group);
            if (conv != null) {
                backend.routes(AppletsRoutes.class).postNotice(conv, applet, text);
                return;
            }
        }
        throw new IllegalArgumentException("no group " + group);
    }

    /**
     * The user (by name) joins the open voice room of their group (by name) from another device, as
     * the start's join: step does: over the rooms' REST, then on the room socket, which stays open.
     */
    public static void join(Backend backend, String user, String group) throws Exception {
        String id = userNamed(backend, user);
        HouseRoutes rooms = backend.routes(HouseRoutes.class);
        HouseRoutes.Room room = rooms.openRoomOfGroup(groupOf(backend, id, user, group));
        if (room == null) throw new IllegalArgumentException("no open room in the group " + group);
        backend.call(id, "POST", "/house/v1/user", Map.of("room_id", room.id, "user_id", id));
        enterRoom(rooms, room, id, user);
    }

    /**
     * The user (by name) creates their group's (by name) voice room and starts it from another
     * device, as the start's room: step does: over the rooms' REST, then on the room socket, which stays open.
     */
    public static void room(Backend backend, String user, String group) throws Exception {
        String id = userNamed(backend, user);
        String conv = groupOf(backend, id, user, group);
        HouseRoutes rooms = backend.routes(HouseRoutes.class);
        backend.call(id, "POST", "/house/v1/room", Map.of("user_id", id, "group_id", conv, "title", group));
        enterRoom(rooms, rooms.openRoomOfGroup(conv), id, user);
    }

    /** The user (by name), in their group's open room since a join, raises a hand on the room socket, as the start's hand: step does. */
    public static void hand(Backend backend, String user, String group) throws Exception {
        String id = userNamed(backend, user);
        HouseRoutes.Room room = backend.routes(HouseRoutes.class).openRoomOfGroup(groupOf(backend, id, user, group));
        RoomPhone phone = room == null ? null : ROOM_PHONES.get(id + "@" + room.id);
        if (phone == null) throw new IllegalArgumentException(user + " is in no open room of " + group + " (join it first)");
        phone.request("upHand", user);
    }

    /** The user's device connects to the room's socket and joins the room there. */
    private static void enterRoom(HouseRoutes rooms, HouseRoutes.Room room, String id, String user) throws Exception {
        RoomPhone phone = new RoomPhone(URI.create(rooms.socketUrl() + "?roomId=" + room.id + "&peerId=" + id));
        phone.request("joinRoom", user);
        ROOM_PHONES.put(id + "@" + room.id, phone);
    }

    /** Another device's room socket: its requests (protoo, as the app's room client sends them) are answered in turn. */
    private static final class RoomPhone implements WebSocket.Listener {
        private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        private final WebSocket socket;
        private int lastId;

        RoomPhone(URI url) throws Exception {
            socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(url, this).get(10, TimeUnit.SECONDS);
        }

        @Override
        public CompletableFuture<?> onText(WebSocket ws, CharSequence data, boolean last) {
            if (data.toString().contains("\"response\"")) answers.add(data.toString());
            ws.request(1);
            return null;
        }

        void request(String method, String user) throws Exception {
            socket.sendText("{\"request\":true,\"id\":" + ++lastId + ",\"method\":\"" + method + "\",\"data\":{}}", true);
            String answer = answers.poll(10, TimeUnit.SECONDS);
            if (answer == null || !answer.contains("\"ok\":true")) throw new IllegalStateException("the room refused " + user + "'s " + method + ": " + answer);
        }
    }

    private static String userNamed(Backend backend, String user) {
        for (Map<String, Object> u : backend.routes(ChatRoutes.class).usersNamed(user)) {
            if (user.equals(u.get("name"))) return (String) u.get("id");
        }
        throw new IllegalArgumentException("no user " + user);
    }

    private static String groupOf(Backend backend, String id, String user, String group) {
        String conv = backend.routes(ChatRoutes.class).groupNamed(id, group);
        if (conv == null) throw new IllegalArgumentException("no group " + group + " of a user " + user);
        return conv;
    }

    private void user(JsonObject u) {
        String name = text(u, "name");
        String id = backend.routes(ChatRoutes.class).addUser(name, text(u, "password"));
        users.put(name, id);
        backend.routes(CircleRoutes.class).profile(id, name, "");
        if (u.has("handle")) {
            backend.routes(ChatRoutes.class).setHandle(id, text(u, "handle"));
        }
        if (u.has("bots")) {
            backend.routes(ChatRoutes.class).setBots(id, backend.gson.fromJson(u.get("bots"), List.class));
        }
        if (u.has("coins")) {
            for (Map.Entry<String, JsonElement> c : u.getAsJsonObject("coins").entrySet()) {
                backend.routes(WalletRoutes.class).deposit(id, c.getKey(), c.getValue().getAsString());
            }
        }
        if (u.has("authenticator")) {
            backend.routes(TwofaRoutes.class).bindSecret(id, text(u, "authenticator"));
        }
        if (u.has("room_wallet")) {
            backend.routes(HouseRoutes.class).deposit(id, new BigDecimal(text(u, "room_wallet")));
        }
        backend.routes(SelfRoutes.class).extidOf(id);
        if (u.has("master")) {
            JsonObject m = u.getAsJsonObject("master");
            backend.routes(MasterAccountRoutes.class).addAccount(id, u.has("handle") ? text(u, "handle") : name, text(m, "email"), text(m, "password"));
        }
    }

    private void group(JsonObject g) throws Exception {
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        // without a name, and with one member, it is a one-to-one chat
        String name = g.has("name") ? text(g, "name") : null;
        String conv = chat.createConversation(id(text(g, "creator")), name, ids(g, "members"));
        groups.put(name, conv);
        if (g.has("roles")) {
            for (Map.Entry<String, JsonElement> r : g.getAsJsonObject("roles").entrySet()) {
                chat.setRole(conv, id(r.getKey()), r.getValue().getAsString());
            }
        }
        if (g.has("access")) {
            List<String> access = new ArrayList<>();
            for (JsonElement a : list(g, "access")) access.add(a.getAsString());
            chat.setAccess(conv, access, "activated");
        }
        for (JsonElement e : list(g, "messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject content = new JsonObject();
            content.addProperty("text", text(m, "text"));
            String type = m.has("type") ? text(m, "type") : "text";
            call(m, "POST", "/chat/conversations/" + conv + "/otr/messages", Map.of("sender", id(text(m, "from")), "text", textJson(type, content)));
        }
    }

    private void applet(JsonObject a) {
        AppletsRoutes applets = backend.routes(AppletsRoutes.class);
        applets.publish(text(a, "id"), text(a, "name"), text(a, "brief"), text(a, "owner"));
        for (JsonElement g : list(a, "groups")) {
            applets.addedTo(group(g.getAsString())).add(text(a, "id"));
        }
    }

    private void community(JsonObject c) throws Exception {
        Map<String, Object> made = backend.routes(CircleRoutes.class).addCommunity(id(text(c, "owner")), text(c, "name"), text(c, "intro"));
        String cid = String.valueOf(made.get("id"));
        for (String member : ids(c, "members")) {
            backend.call(member, "POST", "/community/join", Map.of("community_id", cid));
        }
        if (c.has("group")) {
            backend.routes(GroupCommunityRoutes.class).tie(group(text(c, "group")), Long.parseLong(cid));
        }
        for (JsonElement e : list(c, "moments")) {
            JsonObject m = e.getAsJsonObject();
            call(m, "POST", "/community/post", Map.of("community_id", cid, "text", text(m, "text")));
        }
    }

    /** A request of the user named "from". */
    private void call(JsonObject from, String method, String path, Map<String, String> form) throws Exception {
        backend.call(id(text(from, "from")), method, path, form);
    }

    private String id(String name) {
        String id = users.get(name);
        if (id == null) throw new IllegalArgumentException("no user " + name + " in the start data");
        return id;
    }

    private String group(String name) {
        String id = groups.get(name);
        if (id == null) throw new IllegalArgumentException("no group " + name + " in the start data");
        return id;
    }

    private List<String> ids(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list(o, key)) out.add(id(e.getAsString()));
        return out;
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        if (!o.has(key)) throw new IllegalArgumentException("no " + key + " in " + o);
        return o.get(key).getAsString();
    }

    /**
     * A text message as a client posts one: base64 of the message's protobuf bytes, a message id
     * (field 1) and a TextJson (field 19) whose content (field 1) is {"msgType": "text", "msgData": {"text"}}.
     */
    static String textMessage(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        return textJson("text", data);
    }

    /** A TEXTJSON message as a client posts one, as textMessage but of the type (msgType) with the data (msgData). */
    public static String textJson(String type, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("msgType", type);
        json.add("msgData", data);
        byte[] textJson = field(1, json.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        msg.writeBytes(field(1, UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)));
        msg.writeBytes(field(19, textJson));
        return Base64.getEncoder().encodeToString(msg.toByteArray());
    }

    /** A length-delimited protobuf field. */
    private static byte[] field(int number, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, number << 3 | 2);
        varint(out, value.length);
        out.writeBytes(value);
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, int v) {
        while ((v & ~0x7f) != 0) {
            out.write(v & 0x7f | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }
}
