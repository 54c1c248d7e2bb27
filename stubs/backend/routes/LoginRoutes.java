package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's log-in-with-the-app service: a web page or another app asks to log in
 * as the user of this app (a pending request for an applet), the app shows which applet asks
 * (/users/secret/h5web2d/login/appinfo) and the user accepts (/users/secret/h5web2d/login/accept
 * for a scanned web code, /users/secret/applogin/auth for an app's appid and key).
 */
public class LoginRoutes implements Routes {
    private final Map<String, String> webLogins = new LinkedHashMap<>();
    private final Map<String, String> appLogins = new LinkedHashMap<>();
    private final Map<String, String> acceptedBy = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/users/secret/h5web2d/login/appinfo", this::webLoginInfo);
        backend.route("POST", "/users/secret/h5web2d/login/accept", this::acceptWebLogin);
        backend.route("POST", "/users/secret/applogin/auth", this::acceptAppLogin);
    }

    /** A web page of the applet asks to log in: the code its QR code shows. */
    public String requestWebLogin(String appId) {
        return requestWebLogin(appId, UUID.randomUUID().toString());
    }

    /** The same with the code the page shows (the start data's). */
    public String requestWebLogin(String appId, String code) {
        webLogins.put(code, appId);
        return code;
    }

    /** An app (the applet appId) asks to log in: the key it passes to this app. */
    public String requestAppLogin(String appId) {
        return requestAppLogin(appId, UUID.randomUUID().toString());
    }

    /** The same with the key the app passes (the start data's). */
    public String requestAppLogin(String appId, String key) {
        appLogins.put(key, appId);
        return key;
    }

    /** The user who accepted the web code or app key, or null. */
    public String acceptedBy(String codeOrKey) {
        return acceptedBy.get(codeOrKey);
    }

    private Object webLoginInfo(Request r) {
        r.user();
        String appId = webLogins.get(r.required("code2d"));
        if (appId == null) {
            throw new ApiError(404, "no such login code", "login-not-found");
        }
        Map<String, Object> applet = backend.routes(AppletsRoutes.class).applet(appId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appIcon", applet == null ? null : backend.absolute((String) applet.get("app_icon")));
        m.put("appName", applet == null ? appId : applet.get("app_name"));
        return m;
    }

    private Object acceptWebLogin(Request r) {
        String user = r.user();
        String code = r.required("code2d");
        if (!webLogins.containsKey(code)) {
            throw new ApiError(404, "no such login code", "login-not-found");
        }
        return accept(code, user);
    }

    private Object acceptAppLogin(Request r) {
        String user = r.user();
        String key = r.required("key");
        if (!r.required("appid").equals(appLogins.get(key))) {
            throw new ApiError(403, "no such login request of the app", "login-not-found");
        }
        return accept(key, user);
    }

    private Object accept(String codeOrKey, String user) {
        if (acceptedBy.containsKey(codeOrKey)) {
            throw new ApiError(409, "the login was already accepted", "login-used");
        }
        acceptedBy.put(codeOrKey, user);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", user);
        return m;
    }
}
