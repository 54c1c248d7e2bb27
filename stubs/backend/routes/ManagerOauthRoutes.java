package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (see {@link Backend}): a user signs in to a group's applet
 * ({@code GET /manager/oauth/login}) once they have let it have their account in that group
 * ({@code GET /manager/oauth/confirm}). A user who hasn't is answered 401; an open id the applet
 * never gave them, code 2000. Each sign-in opens a new session.
 */
public class ManagerOauthRoutes implements Routes {
    static final long SESSION_SECONDS = 2 * 60 * 60;

    /** The open id each user has in an applet of a group (key uid|app_id|gid). */
    private final Map<String, String> openIds = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/manager/oauth/login", this::login);
        backend.route("GET", "/manager/oauth/confirm", this::confirm);
    }

    private Object login(Request r) {
        String uid = signedIn(r);
        String key = key(uid, r);
        String openId = openIds.get(key);
        if (openId == null) throw new ApiError(401, "the applet is not authorized", "unauthorized");
        String given = r.param("open_id");
        if (given != null && !given.isEmpty() && !given.equals(openId)) {
            throw new ApiError(400, 2000, "unknown open_id", "invalid-open-id");
        }
        return session(uid, openId, r);
    }

    private Object confirm(Request r) {
        String uid = signedIn(r);
        String key = key(uid, r);
        String openId = openIds.computeIfAbsent(key, k -> UUID.randomUUID().toString().replace("-", ""));
        return session(uid, openId, r);
    }

    private String signedIn(Request r) {
        String uid = r.required("uid");
        if (!uid.equals(r.user())) throw new ApiError(403, "uid is not the signed-in user", "access-denied");
        return uid;
    }

    private String key(String uid, Request r) {
        String appId = r.required("app_id");
        if (backend.routes(AppletsRoutes.class).applet(appId) == null) throw ApiError.notFound("no applet " + appId);
        String gid = r.param("gid");
        return uid + "|" + appId + "|" + (gid == null ? "" : gid);
    }

    private Map<String, Object> session(String uid, String openId, Request r) {
        Map<String, Object> applet = backend.routes(AppletsRoutes.class).applet(r.param("app_id"));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("uid", uid);
        s.put("open_id", openId);
        s.put("app_id", applet.get("app_id"));
        s.put("session_id", UUID.randomUUID().toString());
        s.put("expired", String.valueOf(System.currentTimeMillis() / 1000 + SESSION_SECONDS));
        s.put("update_mode", String.valueOf(applet.getOrDefault("update_mode", 0)));
        s.put("update_url", backend.absolute((String) applet.get("update_url")));
        return s;
    }
}
