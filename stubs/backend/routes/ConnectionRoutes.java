// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's connection requests (friend requests): {@code POST /chat/connections}
 * with {@code {"user": id}} asks that user; the two see the request among their conversations
 * (ChatRoutes lists them) as the app's types 3 (waiting, for the sender) and 4 (incoming, for the
 * user asked), named by the other user's id. {@code PUT /chat/connections/{user}} with
 * {@code {"status": "accepted" | "ignored"}} answers a request from that user: accepted makes the two
 * a one-to-one conversation (ChatRoutes), ignored takes the request away from the one who ignored it.
 */
public class ConnectionRoutes implements Routes {
    public static final int TYPE_WAIT_FOR_CONNECTION = 3;
    public static final int TYPE_INCOMING_CONNECTION = 4;

    /** Open requests as [from, to], and whether the one asked has ignored each. */
    private final Map<List<String>, Boolean> requests = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/chat/connections", this::send);
        backend.route("PUT", "/chat/connections/{user}", this::answer);
    }

    /** The open requests the viewer sent or was sent, as conversations in the viewer's list. */
    public synchronized List<Map<String, Object>> conversationsOf(String viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<List<String>, Boolean> e : requests.entrySet()) {
            String from = e.getKey().get(0);
            String to = e.getKey().get(1);
            if (viewer.equals(from)) {
                list.add(json(to, TYPE_WAIT_FOR_CONNECTION, from, to));
            } else if (viewer.equals(to) && !e.getValue()) {
                list.add(json(from, TYPE_INCOMING_CONNECTION, from, to));
            }
        }
        return list;
    }

    private static Map<String, Object> json(String id, int type, String from, String to) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (String user : new String[]{from, to}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", user);
            m.put("role", "member");
            members.add(m);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", "");
        c.put("type", type);
        c.put("creator", from);
        c.put("members", members);
        return c;
    }

    private synchronized Object send(Request r) {
        String from = r.user();
        String to = r.required("user");
        if (to.equals(from)) throw ApiError.badRequest("cannot ask oneself");
        if (requests.containsKey(Arrays.asList(to, from))) {
            throw new ApiError(409, "already asked by that user", "connection-exists");
        }
        requests.putIfAbsent(Arrays.asList(from, to), false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", from);
        m.put("to", to);
        m.put("status", "pending");
        return m;
    }

    private Object answer(Request r) {
        String self = r.user();
        String from = r.required("user");
        String status = r.required("status");
        List<String> key = Arrays.asList(from, self);
        synchronized (this) {
            if (!requests.containsKey(key)) throw new ApiError(404, "no request from " + from, "no-connection");
            if ("accepted".equals(status)) {
                requests.remove(key);
            } else if ("ignored".equals(status)) {
                requests.put(key, true);
            } else {
                throw ApiError.badRequest("unknown status " + status);
            }
        }
        if ("accepted".equals(status)) {
            backend.routes(ChatRoutes.class).createConversation(from, null, java.util.Collections.singletonList(self));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", from);
        m.put("to", self);
        m.put("status", status);
        return m;
    }
}
