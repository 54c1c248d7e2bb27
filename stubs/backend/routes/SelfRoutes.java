package backend.routes;

import backend.Backend;
import backend.Request;
import backend.Routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's account backend ({@code /self/...}): each user's settings and the public
 * id (extid) that their payment QR code carries, in memory; a new pay_valid_time goes to the
 * user's devices as a "user.update".
 */
public class SelfRoutes implements Routes {
    private final Map<String, JsonObject> settings = new LinkedHashMap<>();
    private final Map<String, String> extids = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/self/extid", this::extid);
        backend.route("POST", "/self/update", this::update);
    }

    /** The user's extid, given out on first use and kept. */
    public String extidOf(String user) {
        return extids.computeIfAbsent(user, u -> String.format("%08d", 10_000_000 + extids.size() * 7919 % 89_999_999));
    }

    /** The user whose payment code carries the extid, or null. */
    public String userWithExtid(String extid) {
        for (Map.Entry<String, String> e : extids.entrySet()) {
            if (e.getValue().equals(extid)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** A setting the user saved with /self/update, or null. */
    public JsonElement setting(String user, String key) {
        JsonObject s = settings.get(user);
        return s == null ? null : s.get(key);
    }

    private Object extid(Request r) {
        String user = r.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", user);
        m.put("extid", extidOf(user));
        return m;
    }

    private Object update(Request r) {
        JsonObject s = settings.computeIfAbsent(r.user(), u -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : r.jsonObject().entrySet()) {
            s.add(e.getKey(), e.getValue());
        }
        if (r.jsonObject().has("pay_valid_time")) {
            // the user (and who shares a conversation with them) learns the new time as the user's details
            backend.routes(ChatRoutes.class).userChanged(r.user(), Map.of("pay_valid_time", s.get("pay_valid_time").getAsInt()), false);
        }
        return s;
    }
}
