package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (see {@link Backend}): a group's settings as its creator changes
 * them ({@code PUT /chat/conversations/{conv}/settings} with one or more of add_friend,
 * view_chg_mem_notify (booleans), block_time (text, "-1": blocked until unblocked) and advisory (the
 * group's notice)). The members
 * are the chat part's ({@link ChatRoutes#membersOf}), the creator {@link GroupCreatorRoutes}'.
 */
public class GroupSettingRoutes implements Routes {
    private static final Set<String> KEYS = new HashSet<>(Arrays.asList("add_friend", "view_chg_mem_notify", "block_time", "advisory"));
    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("PUT", "/chat/conversations/{conv}/settings", this::update);
    }

    /** The settings the group's creator has made, by key. */
    public synchronized Map<String, Object> settingsOf(String conv) {
        return new LinkedHashMap<>(settings.getOrDefault(conv, new LinkedHashMap<>()));
    }

    private Object update(Request r) {
        String self = r.user();
        String conv = r.required("conv");
        List<String> members = backend.routes(ChatRoutes.class).membersOf(conv);
        if (!members.contains(self)) throw ApiError.notFound("no such conversation");
        if (!self.equals(backend.routes(GroupCreatorRoutes.class).creatorOf(conv))) {
            throw new ApiError(403, "only the group's creator changes its settings", "access-denied");
        }
        Map<String, Object> changed = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.jsonObject().entrySet()) {
            if (!KEYS.contains(e.getKey())) throw ApiError.badRequest("no such setting: " + e.getKey());
            JsonElement v = e.getValue();
            if (e.getKey().equals("block_time") || e.getKey().equals("advisory")) {
                changed.put(e.getKey(), v.isJsonNull() ? null : v.getAsString());
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                changed.put(e.getKey(), v.getAsBoolean());
            } else {
                throw ApiError.badRequest(e.getKey() + " is true or false");
            }
        }
        synchronized (this) {
            settings.computeIfAbsent(conv, k -> new LinkedHashMap<>()).putAll(changed);
            return settingsOf(conv);
        }
    }
}
