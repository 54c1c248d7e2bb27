package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's master-account service ({@code /self/master...}): accounts that can
 * be masters (e-mail and password), which user is bound under which master, and the unbinding a
 * sub-account applies for; the e-mailed code comes from {@link TwofaRoutes}, in memory.
 */
public class MasterAccountRoutes implements Routes {
    /** Status of a binding: in force. */
    public static final int STATUS_BOUND = 1;
    /** Status of a binding: the sub-account has applied to unbind. */
    public static final int STATUS_UNBINDING = 2;

    private static final class Account {
        final String uid;
        final String handle;
        final String email;
        final String password;

        Account(String uid, String handle, String email, String password) {
            this.uid = uid;
            this.handle = handle;
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, Account> byEmail = new LinkedHashMap<>();
    private final Map<String, Account> masterOf = new LinkedHashMap<>();
    private final Map<String, Integer> status = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/self/master", this::query);
        backend.route("POST", "/self/master/bind", this::bind);
        backend.route("POST", "/self/master/unbind", this::unbind);
    }

    /** An account that can become a master: its user, handle, login e-mail and password. */
    public void addAccount(String uid, String handle, String email, String password) {
        byEmail.put(email, new Account(uid, handle, email, password));
    }

    /** The status of the user's binding to a master, or null when there is none. */
    public Integer bindingStatus(String user) {
        return status.get(user);
    }

    private Object query(Request r) {
        String user = r.user();
        Map<String, Object> m = new LinkedHashMap<>();
        Account master = masterOf.get(user);
        m.put("master", master == null ? null : info(master.uid, master.handle, master.email, status.get(user)));
        List<Object> slaves = new ArrayList<>();
        for (Map.Entry<String, Account> e : masterOf.entrySet()) {
            if (e.getValue().uid.equals(user)) {
                slaves.add(info(e.getKey(), backend.routes(ChatRoutes.class).handleOf(e.getKey()), null, status.get(e.getKey())));
            }
        }
        m.put("slave", slaves);
        return m;
    }

    private Object bind(Request r) {
        String user = r.user();
        checkCodes(user, r);
        Account master = byEmail.get(r.required("email"));
        if (master == null || !master.password.equals(r.required("password"))) {
            throw new ApiError(403, "wrong e-mail or password", "invalid-credentials");
        }
        if (master.uid.equals(user) || masterOf.containsKey(user)) {
            throw new ApiError(409, "this account cannot be bound to that master", "already-bound");
        }
        masterOf.put(user, master);
        status.put(user, STATUS_BOUND);
        return "bound";
    }

    private Object unbind(Request r) {
        String user = r.user();
        checkCodes(user, r);
        if (!masterOf.containsKey(user)) {
            throw ApiError.badRequest("no master account is bound");
        }
        status.put(user, STATUS_UNBINDING);
        return "applied";
    }

    /** The code e-mailed to the user, and the authenticator's code when one is bound. */
    private void checkCodes(String user, Request r) {
        TwofaRoutes twofa = backend.routes(TwofaRoutes.class);
        String sent = twofa.sentCode(user);
        if (sent == null || !sent.equals(r.required("email_code"))) {
            throw new ApiError(400, 4001, "wrong e-mail code", "invalid-code");
        }
        if (twofa.boundSecret(user) != null && !twofa.verify(user, r.param("passcode"))) {
            throw new ApiError(400, 4002, "wrong authenticator code", "invalid-passcode");
        }
    }

    private static Map<String, Object> info(String uid, String handle, String email, Integer status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", uid);
        m.put("handle", handle);
        m.put("email", email);
        m.put("status", status == null ? 0 : status);
        return m;
    }
}
