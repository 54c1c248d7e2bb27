package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (see {@link Backend}): the push registrations of each user's
 * devices, by push platform ("mipush", "hms") and client id. {@code POST /push/regid/delete}
 * ({@code {"platform", "client"}}) removes the signed-in user's registration, so the device gets
 * no more pushes for the account.
 */
public class PushRegRoutes implements Routes {
    private final Map<String, String> regIds = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/push/regid/delete", this::delete);
    }

    /** Registers the device's push id for the user (the push SDK's registration; the app calls no endpoint for it). */
    public synchronized void registerDevice(String user, String platform, String client, String regId) {
        regIds.put(user + "|" + platform + "|" + client, regId);
    }

    private synchronized Object delete(Request r) {
        String key = r.user() + "|" + r.required("platform") + "|" + r.required("client");
        String regId = regIds.remove(key);
        if (regId == null) throw ApiError.notFound("no push registration for this client");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("regid", regId);
        return answer;
    }
}
