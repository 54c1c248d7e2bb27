// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the voice-room backend ({@code /house/v1/...}): rooms of a group or temporary
 * rooms, who is in them and in which role, blacklists, invitations, room tokens, and the rooms'
 * coin (SIE) wallets with tips and withdrawals, all in memory. The acting user is the request's
 * {@code user_id} (or {@code holder}), as the app sends it, else the signed-in user.
 *
 * The rooms' signalling runs on {@link HouseRoomSocket} (its address is the room's {@code url}):
 * a member who joined over REST connects, joins, lists the audience, raises a hand (which the
 * holder and managers are told of and list), is muted, moved between roles or kicked, and hears
 * the room's updates, tips and end.
 */
public class HouseRoutes implements Routes {
    public static final String COIN = "SIE";
    public static final String AGORA_APP_ID = "house-agora-app";
    public static final int HOST = 1, SPEAKER = 2, AUDIENCE = 3, MANAGER = 4;
    public static final int MAX_SPEAKERS = 9;
    /** Tip amounts offered, the fixed and the percent withdrawal fee. */
    public static final String[] REWARD_AMOUNTS = {"1", "5", "10", "50", "100"};
    public static final BigDecimal FIXED_FEE = new BigDecimal("1");
    public static final BigDecimal PERCENT_FEE = new BigDecimal("0.01");

    /** One open room. */
    public static final class Room {
        public final String id;
        public final String groupId;
        public final String holder;
        public final boolean temp;
        public String title;
        public int handOp = 1;
        public int shareOp = 1;
        /** user id -> identity, in joining order. */
        public final Map<String, Integer> members = new LinkedHashMap<>();
        public final Set<String> invited = new LinkedHashSet<>();
        /** Blacklisted (flag 1) or kicked for this time (flag 2). */
        public final Map<String, Integer> blacklist = new LinkedHashMap<>();
        public final List<Map<String, Object>> rewards = new ArrayList<>();
        /** Raised hands waiting for the holder or a manager, in raising order. */
        public final Set<String> hands = new LinkedHashSet<>();
        public final Set<String> muted = new LinkedHashSet<>();
        /** user id -> when the user came in (the audience list's paging cursor). */
        final Map<String, Long> joined = new LinkedHashMap<>();

        Room(String id, String groupId, String holder, String title, boolean temp) {
            this.id = id;
            this.groupId = groupId;
            this.holder = holder;
            this.title = title;
            this.temp = temp;
        }
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> details = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextRoom = 1;
    private long nextJoin = System.currentTimeMillis();
    private Backend backend;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** room id -> its connected peers by user id. */
    private final Map<String, Map<String, HouseRoomSocket.Peer>> peers = new LinkedHashMap<>();
    private HouseRoomSocket socket;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        try {
            socket = new HouseRoomSocket(backend, new Signalling());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        backend.route("GET", "/house/v1/room", this::roomInfo);
        backend.route("POST", "/house/v1/room", this::createRoom);
        backend.route("DELETE", "/house/v1/room", this::finishRoom);
        backend.route("POST", "/house/v1/room/tmp", this::createTemporaryRoom);
        backend.route("POST", "/house/v1/user", this::joinRoom);
        backend.route("POST", "/house/v1/user/login", this::loginRoom);
        backend.route("DELETE", "/house/v1/user", this::quitRoom);
        backend.route("POST", "/house/v1/user/invitation", this::invite);
        backend.route("GET", "/house/v1/user/token/agora", r -> agoraToken(room(r.required("room_id")), actor(r)));
        backend.route("GET", "/house/v1/room/blacklist", this::blacklist);
        backend.route("POST", "/house/v1/room/blacklist", this::addBlacklist);
        backend.route("DELETE", "/house/v1/room/blacklist", this::removeBlacklist);
        backend.route("DELETE", "/house/v1/room/offline_speakers", this::clearOfflineSpeakers);
        backend.route("GET", "/house/v1/wallet/reward/cfg", r -> rewardConfig());
        backend.route("POST", "/house/v1/wallet/reward", this::reward);
        backend.route("POST", "/house/v1/wallet/withdrawal", this::withdraw);
        backend.route("GET", "/house/v1/user/wallet", this::wallet);
        backend.route("GET", "/house/v1/user/wallet/detail", r -> page(r, detailsOf(actor(r)), null));
        backend.route("GET", "/house/v1/user/rewards", r -> page(r, detailsOf(actor(r)), 1));
        backend.route("GET", "/house/v1/room/rewards", this::roomRewards);
    }

    // ---- data the other parts and the tests read or set up ----

    public synchronized Room room(String id) {
        Room room = rooms.get(id);
        if (room == null) {
            throw ApiError.notFound("no such room: " + id);
        }
        return room;
    }

    public synchronized Room openRoomOfGroup(String groupId) {
        for (Room room : rooms.values()) {
            if (groupId != null && groupId.equals(room.groupId)) {
                return room;
            }
        }
        return null;
    }

    public synchronized BigDecimal balance(String user) {
        return balances.getOrDefault(user, BigDecimal.ZERO);
    }

    /** Puts coins into a user's room wallet (what a purchase would do). */
    public synchronized void deposit(String user, BigDecimal amount) {
        balances.put(user, balance(user).add(amount));
    }

    /** The users of a room whose phones are on its socket. */
    public synchronized Set<String> connected(String roomId) {
        Map<String, HouseRoomSocket.Peer> connected = peers.get(roomId);
        return connected == null ? Set.of() : new LinkedHashSet<>(connected.keySet());
    }

    /** The rooms' signalling socket (the room's url). */
    public String socketUrl() {
        return socket.url();
    }

    // ---- rooms ----

    private String actor(Request r) {
        String user = r.param("user_id");
        return user != null && !user.isEmpty() ? user : r.user();
    }

    private synchronized Object roomInfo(Request r) {
        String roomId = r.param("room_id");
        Room room = roomId != null && !roomId.isEmpty() ? rooms.get(roomId) : openRoomOfGroup(r.param("group_id"));
        if (room == null) {
            // no open room: the app goes back to its first page on a 404
            throw ApiError.notFound("no open room");
        }
        return roomJson(room);
    }

    private synchronized Object createRoom(Request r) {
        String user = actor(r);
        String groupId = r.required("group_id");
        if (openRoomOfGroup(groupId) != null) {
            throw new ApiError(409, 409, "the group already has an open room", "room-exists");
        }
        // a room with no topic is named after its group
        String groupName = backend.routes(ChatRoutes.class).convNameOf(groupId);
        Room room = newRoom(groupId, user, titleOf(r, groupName != null ? groupName : groupId), false);
        room.joined.put(user, nextJoin++);
        return houseAndToken(room, user);
    }

    private synchronized Object createTemporaryRoom(Request r) {
        String user = actor(r);
        Room room = newRoom(null, user, titleOf(r, "temp"), true);
        room.joined.put(user, nextJoin++);
        room.invited.addAll(ids(r.jsonObject().get("user_ids")));
        return houseAndToken(room, user);
    }

    private String titleOf(Request r, String fallback) {
        String title = r.param("title");
        return title == null || title.trim().isEmpty() ? fallback : title;
    }

    private Room newRoom(String groupId, String holder, String title, boolean temp) {
        Room room = new Room("room" + nextRoom++, groupId, holder, title, temp);
        room.members.put(holder, HOST);
        rooms.put(room.id, room);
        return room;
    }

    private synchronized Object joinRoom(Request r) {
        String user = actor(r);
        Room room = room(r.required("room_id"));
        enter(room, user);
        return houseAndToken(room, user);
    }

    private synchronized Object loginRoom(Request r) {
        String user = actor(r);
        Room room = room(r.required("room_id"));
        enter(room, user);
        return houseAndToken(room, user);
    }

    private void enter(Room room, String user) {
        if (room.blacklist.containsKey(user)) {
            throw new ApiError(403, 403, "you are on this room's blacklist", "blacklisted");
        }
        if (room.temp && !room.holder.equals(user) && !room.invited.contains(user)) {
            throw new ApiError(403, 403, "this room is for invited friends", "not-invited");
        }
        room.members.putIfAbsent(user, room.holder.equals(user) ? HOST : AUDIENCE);
        room.joined.putIfAbsent(user, nextJoin++);
    }

    private synchronized Object quitRoom(Request r) {
        String user = actor(r);
        Room room = room(r.required("room_id"));
        Integer identity = room.members.remove(user);
        room.hands.remove(user);
        notifyRoom(room, "peerLeave", peerJson(user, identity == null ? AUDIENCE : identity), user);
        return null;
    }

    private synchronized Object finishRoom(Request r) {
        String user = actor(r);
        Room room = room(r.required("room_id"));
        if (!room.holder.equals(user)) {
            throw new ApiError(403, 403, "only the holder can end the room", "not-holder");
        }
        rooms.remove(room.id);
        notifyRoom(room, "stopRoom", Map.of("room_id", room.id), null);
        return null;
    }

    private synchronized Object invite(Request r) {
        String user = actor(r);
        Room room = room(r.required("room_id"));
        if (!room.members.containsKey(user)) {
            throw new ApiError(403, 403, "only members can invite", "not-member");
        }
        List<String> ids = ids(r.jsonObject().get("user_ids"));
        if (ids.isEmpty()) {
            throw ApiError.badRequest("missing user_ids");
        }
        room.invited.addAll(ids);
        return null;
    }

    private synchronized Object clearOfflineSpeakers(Request r) {
        String user = actor(r);
        Room room = room(r.required("room_id"));
        requireAdmin(room, user);
        // speakers that left the room lose their seats: only members still in the room keep one
        Set<String> online = connected(room.id);
        for (String id : new ArrayList<>(room.members.keySet())) {
            int identity = room.members.get(id);
            if (identity != HOST && identity != AUDIENCE && !online.contains(id)) {
                room.members.remove(id);
                notifyRoom(room, "peerLeave", peerJson(id, identity), null);
            }
        }
        return null;
    }

    // ---- blacklist ----

    private void requireAdmin(Room room, String user) {
        Integer identity = room.members.get(user);
        if (identity == null || (identity != HOST && identity != MANAGER)) {
            throw new ApiError(403, 403, "only the holder or a manager can do this", "not-admin");
        }
    }

    /** The room's lists: kicked for this time (flag 2) and blacklisted (flag 1). */
    private synchronized Object blacklist(Request r) {
        Room room = room(r.required("room_id"));
        List<Map<String, Object>> kicked = new ArrayList<>();
        List<Map<String, Object>> black = new ArrayList<>();
        for (Map.Entry<String, Integer> e : room.blacklist.entrySet()) {
            (e.getValue() == 2 ? kicked : black).add(userJson(e.getKey(), AUDIENCE));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kick_list", kicked);
        m.put("black_list", black);
        return m;
    }

    /** A user the room's holder or a manager kicked out: kept out until the end of this room. */
    public synchronized void kick(String roomId, String user) {
        Room room = room(roomId);
        Integer identity = room.members.remove(user);
        room.hands.remove(user);
        room.blacklist.putIfAbsent(user, 2);
        notifyRoom(room, "kickOut", peerJson(user, identity == null ? AUDIENCE : identity), null);
    }

    private synchronized Object addBlacklist(Request r) {
        String holder = r.required("holder");
        Room room = room(r.required("room_id"));
        requireAdmin(room, holder);
        String user = r.required("user_id");
        if (user.equals(room.holder)) {
            throw ApiError.badRequest("the holder cannot be blacklisted");
        }
        room.blacklist.put(user, 1);
        Integer identity = room.members.remove(user);
        room.hands.remove(user);
        notifyRoom(room, "blacked", peerJson(user, identity == null ? AUDIENCE : identity), null);
        return null;
    }

    private synchronized Object removeBlacklist(Request r) {
        String holder = r.required("holder");
        Room room = room(r.required("room_id"));
        requireAdmin(room, holder);
        String user = r.required("user_id");
        Integer flag = room.blacklist.get(user);
        String wanted = r.param("flag");
        if (flag == null || (wanted != null && !wanted.equals(String.valueOf(flag)))) {
            throw ApiError.notFound("not on this list");
        }
        room.blacklist.remove(user);
        return null;
    }

    // ---- tokens ----

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private Map<String, Object> agoraToken(Room room, String user) {
        if (!room.members.containsKey(user)) {
            throw new ApiError(403, 403, "not in this room", "not-member");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("app_id", AGORA_APP_ID);
        // The token here is random hex, not one built and signed with an Agora app certificate as
        // Agora's token scheme makes them, so it would not let a client into a real Agora channel.
        // AGORA_APP_ID is likewise a fixed name rather than an Agora project's id.
        m.put("token", randomHex(16));
        return m;
    }

    private Map<String, Object> houseAndToken(Room room, String user) {
        Map<String, Object> ws = new LinkedHashMap<>();
        ws.put("room_id", room.id);
        ws.put("user_id", user);
        ws.put("random_char", randomHex(4));
        ws.put("app_id", AGORA_APP_ID);
        ws.put("token", randomHex(16));
        ws.put("signature", randomHex(8));
        ws.put("expire_time", System.currentTimeMillis() / 1000 + 86400);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room", roomJson(room));
        m.put("agora", agoraToken(room, user));
        m.put("ws", ws);
        m.put("user_identity", room.members.get(user));
        m.put("group_id", room.groupId);
        m.put("title", room.title);
        return m;
    }

    /** A user as every room answer carries them: id, identity and the name the chat backend holds. */
    private Map<String, Object> userJson(String id, int identity) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("identity", identity);
        m.put("nickname", backend.routes(ChatRoutes.class).nameOf(id));
        return m;
    }

    private Map<String, Object> roomJson(Room room) {
        List<Object> admins = new ArrayList<>();
        List<Object> speakers = new ArrayList<>();
        List<Object> audience = new ArrayList<>();
        for (Map.Entry<String, Integer> e : room.members.entrySet()) {
            int identity = e.getValue();
            if (identity == MANAGER) admins.add(userJson(e.getKey(), identity));
            else if (identity == SPEAKER) speakers.add(userJson(e.getKey(), identity));
            else if (identity == AUDIENCE) audience.add(userJson(e.getKey(), identity));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_id", room.id);
        m.put("url", socket.url());
        m.put("title", room.title);
        m.put("hand_op", room.handOp);
        m.put("share_op", room.shareOp);
        m.put("holder", userJson(room.holder, HOST));
        m.put("admin", admins);
        m.put("speaker", speakers);
        m.put("audience", audience);
        m.put("max_speaker_num", MAX_SPEAKERS);
        m.put("temp", room.temp);
        return m;
    }

    private static List<String> ids(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    // ---- wallet and tips ----

    private Map<String, Object> rewardConfig() {
        Map<String, Object> m = new LinkedHashMap<>();
        List<String> amounts = new ArrayList<>();
        java.util.Collections.addAll(amounts, REWARD_AMOUNTS);
        m.put("amount_list", amounts);
        m.put("fixed_fee", FIXED_FEE.toPlainString());
        m.put("percent_fee", PERCENT_FEE.toPlainString());
        m.put("fee_coin", COIN);
        return m;
    }

    private static BigDecimal amountOf(String s) {
        try {
            BigDecimal a = new BigDecimal(s);
            if (a.signum() <= 0) {
                throw ApiError.badRequest("amount must be positive");
            }
            return a;
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("bad amount: " + s);
        }
    }

    private List<Map<String, Object>> detailsOf(String user) {
        return details.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private synchronized Object reward(Request r) {
        String from = r.param("from_user");
        if (from == null || from.isEmpty()) {
            from = r.user();
        }
        String to = r.required("to_user");
        Room room = room(r.required("room_id"));
        BigDecimal amount = amountOf(r.required("amount"));
        String coin = r.param("coin") == null ? COIN : r.param("coin");
        if (from.equals(to)) {
            throw ApiError.badRequest("cannot tip yourself");
        }
        if (!room.members.containsKey(to)) {
            throw ApiError.notFound("the user is not in this room");
        }
        if (balance(from).compareTo(amount) < 0) {
            throw new ApiError(400, 201, "insufficient balance", "balance-not-enough");
        }
        balances.put(from, balance(from).subtract(amount));
        balances.put(to, balance(to).add(amount));
        Map<String, Object> tip = new LinkedHashMap<>();
        tip.put("created", System.currentTimeMillis());
        tip.put("room_id", room.id);
        tip.put("title", room.title);
        tip.put("from_user", from);
        tip.put("from_name", r.param("from_name"));
        tip.put("to_user", to);
        // the app sends no to_name: the backend names the tipped user as it knows them
        String toName = backend.routes(ChatRoutes.class).nameOf(to);
        tip.put("to_name", toName != null ? toName : r.param("to_name"));
        tip.put("amount", amount.toPlainString());
        tip.put("coin", coin);
        String orderNo = "T" + System.currentTimeMillis() + random.nextInt(1000);
        tip.put("order_no", orderNo);
        room.rewards.add(tip);
        notifyRoom(room, "reward", tip, null);
        Map<String, Object> out = new LinkedHashMap<>(tip);
        out.put("type", 1);
        out.put("in", false);
        detailsOf(from).add(0, out);
        Map<String, Object> in = new LinkedHashMap<>(tip);
        in.put("type", 1);
        in.put("in", true);
        detailsOf(to).add(0, in);
        // the tip is paid at once; the app hands the order number on to its payment step
        return orderNo;
    }

    private synchronized Object withdraw(Request r) {
        String user = actor(r);
        // the amount taken from the wallet; the fee comes out of it and the rest arrives
        BigDecimal amount = amountOf(r.required("amount"));
        BigDecimal fee = FIXED_FEE.add(amount.multiply(PERCENT_FEE)).setScale(8, RoundingMode.HALF_UP);
        if (balance(user).compareTo(amount) < 0) {
            throw new ApiError(400, 201, "insufficient balance", "balance-not-enough");
        }
        if (fee.compareTo(amount) >= 0) {
            throw ApiError.badRequest("the fee takes the whole amount");
        }
        balances.put(user, balance(user).subtract(amount));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("created", System.currentTimeMillis());
        d.put("type", 2);
        d.put("in", false);
        d.put("amount", amount.toPlainString());
        d.put("fee", fee.toPlainString());
        d.put("arrived", amount.subtract(fee).toPlainString());
        d.put("coin", r.param("coin") == null ? COIN : r.param("coin"));
        detailsOf(user).add(0, d);
        return d;
    }

    private synchronized Object wallet(Request r) {
        String user = actor(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", user);
        m.put("balance", balance(user).toPlainString());
        m.put("coin", r.param("coin") == null ? COIN : r.param("coin"));
        return m;
    }

    /** flag 3: income only, 2: spending only, otherwise (1) all, as the wallet's filter sends them; a type filter for the tips list. */
    private synchronized Object page(Request r, List<Map<String, Object>> list, Integer type) {
        String flag = r.param("flag");
        int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        int limit = r.param("limit") == null ? 50 : Integer.parseInt(r.param("limit"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : list) {
            boolean in = Boolean.TRUE.equals(d.get("in"));
            if ("3".equals(flag) && !in) continue;
            if ("2".equals(flag) && in) continue;
            if (type != null && !type.equals(d.get("type"))) continue;
            out.add(d);
        }
        return out.subList(Math.min(offset, out.size()), Math.min(offset + limit, out.size()));
    }

    private synchronized Object roomRewards(Request r) {
        Room room = room(r.required("room_id"));
        int top = r.param("top") == null ? 10 : Integer.parseInt(r.param("top"));
        String user = actor(r);
        BigDecimal sent = BigDecimal.ZERO;
        BigDecimal received = BigDecimal.ZERO;
        Map<String, BigDecimal> byUser = new LinkedHashMap<>();
        for (Map<String, Object> tip : room.rewards) {
            BigDecimal a = new BigDecimal((String) tip.get("amount"));
            if (tip.get("from_user").equals(user)) sent = sent.add(a);
            if (tip.get("to_user").equals(user)) received = received.add(a);
            byUser.merge((String) tip.get("to_user"), a, BigDecimal::add);
        }
        List<Map<String, Object>> topList = new ArrayList<>();
        byUser.entrySet().stream()
                .sorted((a, b) -> b.getValue().compareTo(a.getValue()))
                .limit(top)
                .forEach(e -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("room_id", room.id);
                    m.put("title", room.title);
                    m.put("to_user", e.getKey());
                    m.put("amount", e.getValue().toPlainString());
                    m.put("coin", COIN);
                    topList.add(m);
                });
        Map<String, Object> userReward = new LinkedHashMap<>();
        userReward.put("send_reward_amount", sent.toPlainString());
        userReward.put("receive_reward_amount", received.toPlainString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_reward", userReward);
        m.put("top_rewards", topList);
        return m;
    }

    // ---- signalling (the room socket) ----

    /** A user as the room's lists carry it: id, identity, raised hand, mute and joining time. */
    private Map<String, Object> peerJson(String user, int identity) {
        Map<String, Object> m = userJson(user, identity);
        m.put("user_id", user);
        return m;
    }

    private Map<String, Object> memberJson(Room room, String user) {
        Map<String, Object> m = peerJson(user, room.members.getOrDefault(user, AUDIENCE));
        m.put("up_hand", room.hands.contains(user) ? 1 : 0);
        m.put("mute", room.muted.contains(user) ? 1 : 0);
        m.put("timestamp", room.joined.getOrDefault(user, 0L));
        return m;
    }

    private Map<String, Object> handsJson(Room room) {
        List<Object> list = new ArrayList<>();
        for (String user : room.hands) {
            list.add(memberJson(room, user));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("count", list.size());
        return m;
    }

    /** Tells every connected peer of the room but {@code except}. */
    private synchronized void notifyRoom(Room room, String method, Object data, String except) {
        Map<String, HouseRoomSocket.Peer> connected = peers.get(room.id);
        if (connected == null) return;
        String text = HouseRoomSocket.notification(method, data);
        for (HouseRoomSocket.Peer p : new ArrayList<>(connected.values())) {
            if (!p.peerId.equals(except)) p.send(text);
        }
    }

    private synchronized void notifyAdmins(Room room, String method, Object data) {
        Map<String, HouseRoomSocket.Peer> connected = peers.get(room.id);
        if (connected == null) return;
        String text = HouseRoomSocket.notification(method, data);
        for (HouseRoomSocket.Peer p : new ArrayList<>(connected.values())) {
            Integer identity = room.members.get(p.peerId);
            if (identity != null && (identity == HOST || identity == MANAGER)) p.send(text);
        }
    }

    private synchronized void notifyPeer(Room room, String user, String method, Object data) {
        Map<String, HouseRoomSocket.Peer> connected = peers.get(room.id);
        HouseRoomSocket.Peer p = connected == null ? null : connected.get(user);
        if (p != null) p.send(HouseRoomSocket.notification(method, data));
    }

    private void setRole(Room room, String user, int identity) {
        if (!room.members.containsKey(user)) {
            throw ApiError.notFound("the user is not in this room");
        }
        if (identity == SPEAKER && speakerCount(room) >= MAX_SPEAKERS) {
            throw new ApiError(400, 622, "the speaker seats are full", "speakers-full");
        }
        room.members.put(user, identity);
        room.hands.remove(user);
        notifyRoom(room, "roleChanged", memberJson(room, user), null);
    }

    private int speakerCount(Room room) {
        int n = 0;
        for (int identity : room.members.values()) {
            if (identity == SPEAKER || identity == MANAGER || identity == HOST) n++;
        }
        return n;
    }

    private static String target(JsonObject data, HouseRoomSocket.Peer peer) {
        return data.has("user_id") && !data.get("user_id").isJsonNull() ? data.get("user_id").getAsString() : peer.peerId;
    }

    private final class Signalling implements HouseRoomSocket.Listener {
        @Override
        public boolean accept(String roomId, String peerId) {
            synchronized (HouseRoutes.this) {
                Room room = rooms.get(roomId);
                return room != null && room.members.containsKey(peerId);
            }
        }

        @Override
        public Object onRequest(HouseRoomSocket.Peer peer, String method, JsonObject data) {
            synchronized (HouseRoutes.this) {
                Room room = rooms.get(peer.roomId);
                if (room == null || !room.members.containsKey(peer.peerId)) {
                    throw new ApiError(404, 404, "not in this room", "not-member");
                }
                String self = peer.peerId;
                switch (method) {
                    case "joinRoom": {
                        boolean first = !peers.containsKey(room.id) || !peers.get(room.id).containsKey(self);
                        peers.computeIfAbsent(room.id, k -> new LinkedHashMap<>()).put(self, peer);
                        if (first) {
                            int identity = room.members.get(self);
                            notifyRoom(room, identity == AUDIENCE ? "addAudience" : "addPeer", memberJson(room, self), self);
                        }
                        return roomJson(room);
                    }
                    case "listAudience": {
                        long after = data.has("timestamp") ? data.get("timestamp").getAsLong() : 0L;
                        int size = data.has("size") ? data.get("size").getAsInt() : 50;
                        List<Object> list = new ArrayList<>();
                        for (Map.Entry<String, Integer> e : room.members.entrySet()) {
                            if (e.getValue() == AUDIENCE && room.joined.getOrDefault(e.getKey(), 0L) > after && list.size() < size) {
                                list.add(memberJson(room, e.getKey()));
                            }
                        }
                        return list;
                    }
                    case "upHand": {
                        if (room.handOp != 1) {
                            throw new ApiError(400, 621, "raising hands is off in this room", "hands-off");
                        }
                        if (speakerCount(room) >= MAX_SPEAKERS) {
                            throw new ApiError(400, 622, "the speaker seats are full", "speakers-full");
                        }
                        room.hands.add(self);
                        notifyAdmins(room, "upHand", memberJson(room, self));
                        notifyAdmins(room, "upHandUpdate", handsJson(room));
                        return null;
                    }
                    case "cancelUpHand": {
                        room.hands.remove(self);
                        notifyAdmins(room, "cancelUpHand", memberJson(room, self));
                        notifyAdmins(room, "upHandUpdate", handsJson(room));
                        return null;
                    }
                    case "listUpHandList":
                        requireAdmin(room, self);
                        return handsJson(room);
                    case "agreeUpHand": {
                        requireAdmin(room, self);
                        String user = target(data, peer);
                        if (!room.hands.contains(user)) {
                            throw ApiError.notFound("no raised hand of this user");
                        }
                        setRole(room, user, SPEAKER);
                        notifyPeer(room, user, "agreeUpHand", memberJson(room, user));
                        notifyAdmins(room, "upHandUpdate", handsJson(room));
                        return null;
                    }
                    case "dismissUpHand": {
                        requireAdmin(room, self);
                        String user = target(data, peer);
                        room.hands.remove(user);
                        notifyPeer(room, user, "dismissUpHand", memberJson(room, user));
                        notifyAdmins(room, "upHandUpdate", handsJson(room));
                        return null;
                    }
                    case "mute":
                    case "unmute": {
                        String user = target(data, peer);
                        if (!user.equals(self)) requireAdmin(room, self);
                        if (method.equals("mute")) room.muted.add(user); else room.muted.remove(user);
                        notifyRoom(room, method, Map.of("user_id", user), null);
                        return null;
                    }
                    case "kickOut": {
                        requireAdmin(room, self);
                        String user = target(data, peer);
                        if (user.equals(room.holder) || user.equals(self)) {
                            throw ApiError.badRequest("cannot kick this user out");
                        }
                        kick(room.id, user);
                        return null;
                    }
                    case "updateRoom": {
                        requireAdmin(room, self);
                        String field = null;
                        if (data.has("title")) { room.title = data.get("title").getAsString(); field = "title"; }
                        if (data.has("hand_op")) { room.handOp = data.get("hand_op").getAsInt(); field = "hand_op"; }
                        if (data.has("share_op")) { room.shareOp = data.get("share_op").getAsInt(); field = "share_op"; }
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("title", room.title);
                        m.put("hand_op", room.handOp);
                        m.put("share_op", room.shareOp);
                        m.put("update_field", field);
                        notifyRoom(room, "updateRoom", m, null);
                        return null;
                    }
                    case "upgradeAdmin":
                    case "degradeAdmin": {
                        if (!self.equals(room.holder)) {
                            throw new ApiError(403, 403, "only the holder can do this", "not-holder");
                        }
                        String user = target(data, peer);
                        setRole(room, user, method.equals("upgradeAdmin") ? MANAGER : SPEAKER);
                        notifyPeer(room, user, method, memberJson(room, user));
                        return null;
                    }
                    case "upgradeUser":
                    case "degradeUser": {
                        requireAdmin(room, self);
                        String user = target(data, peer);
                        setRole(room, user, method.equals("upgradeUser") ? SPEAKER : AUDIENCE);
                        notifyPeer(room, user, method, memberJson(room, user));
                        return null;
                    }
                    case "selfDegrade":
                        if (self.equals(room.holder)) {
                            throw ApiError.badRequest("the holder keeps the seat");
                        }
                        setRole(room, self, AUDIENCE);
                        return null;
                    case "acceptUpgrade":
                    case "dismissUpgrade":
                    case "agreeUpHandConfirm":
                    case "degradeUserConfirm":
                        return null;
                    default:
                        throw ApiError.notFound("unknown request " + method);
                }
            }
        }

        @Override
        public void onClose(HouseRoomSocket.Peer peer) {
            synchronized (HouseRoutes.this) {
                Map<String, HouseRoomSocket.Peer> connected = peers.get(peer.roomId);
                if (connected == null || connected.get(peer.peerId) != peer) return;
                connected.remove(peer.peerId);
                Room room = rooms.get(peer.roomId);
                if (room != null && room.members.containsKey(peer.peerId)) {
                    notifyRoom(room, "peerClose", peerJson(peer.peerId, room.members.get(peer.peerId)), null);
                }
            }
        }
    }
}
