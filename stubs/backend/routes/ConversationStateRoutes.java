package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (see {@link Backend}): a member's own state of a group
 * ({@code PUT /chat/conversations/{conv}/self} with the fields changed, e.g. otr_muted_status:
 * 0 every message notifies, 1 only mentions, 3 nothing). The state is kept per member and sent
 * to the member's devices as a "conversation.state" event ({@link ChatRoutes#stateChanged}).
 */
public class ConversationStateRoutes implements Routes {
    private final Map<String, Map<String, Object>> states = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("PUT", "/chat/conversations/{conv}/self", this::update);
    }

    /** The member's state of the conversation, by key. */
    public synchronized Map<String, Object> stateOf(String user, String conv) {
        return new LinkedHashMap<>(states.getOrDefault(user + "/" + conv, new LinkedHashMap<>()));
    }

    private Object update(Request r) {
        String self = r.user();
        String conv = r.required("conv");
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        if (!chat.membersOf(conv).contains(self)) throw ApiError.notFound("no such conversation");
        Map<String, Object> changed = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.jsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (e.getKey().equals("otr_muted_status")) {
                int status = v.getAsInt();
                if (status != 0 && status != 1 && status != 3) throw ApiError.badRequest("otr_muted_status is 0, 1 or 3");
                changed.put(e.getKey(), status);
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                changed.put(e.getKey(), v.getAsBoolean());
            } else if (v.isJsonPrimitive()) {
                changed.put(e.getKey(), v.getAsString());
            }
        }
        Map<String, Object> state;
        synchronized (this) {
            states.computeIfAbsent(self + "/" + conv, k -> new LinkedHashMap<>()).putAll(changed);
            state = stateOf(self, conv);
        }
        chat.stateChanged(self, conv, changed);
        return state;
    }
}
