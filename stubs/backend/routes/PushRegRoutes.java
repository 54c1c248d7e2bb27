package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (see {@link Backend}): the push registrations of each user's
 * devices, by push platform ("xiaomi", "huawei") and client id. {@code POST /push/regid}
 * ({@code {"platform", "client", "regid"}}) registers the device of the signed-in user's client;
 * {@code POST /push/regid/delete} ({@code {"platform", "client"}}) removes it, so the device gets
 * no more pushes for the account. A new notification for a user is pushed to each of the user's
 * registered devices (but the client's that sent what it tells of) through the push stand-in of its
 * platform ({@link #push}), as pass-through data naming the user.
 */
public class PushRegRoutes implements Routes {
    private final Map<String, String> regIds = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/push/regid", this::save);
        backend.route("POST", "/push/regid/delete", this::delete);
    }

    /** Registers the device's push id for the user's client. */
    public synchronized void registerDevice(String user, String platform, String client, String regId) {
        regIds.put(user + "|" + platform + "|" + client, regId);
    }

    /** How many devices of the user are registered. */
    public synchronized int devices(String user) {
        int n = 0;
        for (String key : regIds.keySet()) {
            n += key.startsWith(user + "|") ? 1 : 0;
        }
        return n;
    }

    private Object save(Request r) {
        registerDevice(r.user(), r.required("platform"), r.required("client"), r.required("regid"));
        return new LinkedHashMap<String, Object>();
    }

    /** Tells each of the user's registered devices, but the sending client's (null: none), that the user has a new notification (its id); the number of devices reached. */
    public synchronized int push(String user, String notificationId, String sender) {
        int reached = 0;
        for (Map.Entry<String, String> reg : regIds.entrySet()) {
            String[] key = reg.getKey().split("\\|");
            String data = "{\"user\":\"" + user + "\",\"sender\":\"backend\"}";
            if (key[0].equals(user) && !key[2].equals(sender) && ("xiaomi".equals(key[1]) ? com.xiaomi.mipush.sdk.MiPushClient.deliver(reg.getValue(), notificationId, data)
                    : "huawei".equals(key[1]) && com.huawei.hms.aaid.HmsInstanceId.deliver(reg.getValue(), notificationId, data))) {
                reached++;
            }
        }
        return reached;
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
