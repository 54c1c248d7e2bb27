package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import com.google.gson.JsonElement;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the backend's Google-authenticator (2FA) service ({@code /self/twofa/...}): a key
 * per user (TOTP, RFC 6238: six digits, 30 s steps), codes "e-mailed" to the user (kept here for
 * the test to read, as the user would from the mail), binding, turning off, and the check of the
 * code that a payment carries.
 */
public class TwoFaRoutes implements Routes {
    /** Status: the user has a bound key and a payment needs its current code. */
    public static final int STATUS_CODE_NEEDED = 1;
    /** Status: no code needed now (the user's pay_valid_time since the last good code has not run out). */
    public static final int STATUS_NO_CODE = 3;
    /** Status: no key bound. */
    public static final int STATUS_NOT_BOUND = 0;

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private final Map<String, String> pending = new HashMap<>();
    private final Map<String, String> bound = new HashMap<>();
    private final Map<String, String> mailed = new HashMap<>();
    private final Map<String, Long> lastGoodCode = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/self/twofa/status", r -> status(statusOf(r.user())));
        backend.route("POST", "/self/twofa/create", this::create);
        backend.route("POST", "/self/twofa/code", r -> mail(r.user()));
        backend.route("POST", "/self/twofa/bind", this::bind);
        backend.route("POST", "/self/twofa/disable", this::disable);
    }

    /** The last code e-mailed to the user, or null. */
    public String mailedCode(String user) {
        return mailed.get(user);
    }

    /** The user's bound key (base32), or null. */
    public String keyOf(String user) {
        return bound.get(user);
    }

    public int statusOf(String user) {
        if (!bound.containsKey(user)) {
            return STATUS_NOT_BOUND;
        }
        Long last = lastGoodCode.get(user);
        JsonElement valid = backend.routes(SelfRoutes.class).setting(user, "pay_valid_time");
        long seconds = valid == null ? 0 : valid.getAsLong();
        if (last != null && seconds > 0 && System.currentTimeMillis() - last < seconds * 1000) {
            return STATUS_NO_CODE;
        }
        return STATUS_CODE_NEEDED;
    }

    /** A payment's passcode: the current code of a bound key, or 0 while no code is needed. */
    public void checkPayment(String user, String passcode) {
        int status = statusOf(user);
        if (status == STATUS_CODE_NEEDED && !validCode(bound.get(user), passcode)) {
            throw new ApiError(403, 1005, "wrong authenticator code", "wrong-passcode");
        }
        if (status == STATUS_CODE_NEEDED) {
            lastGoodCode.put(user, System.currentTimeMillis());
        }
    }

    private Object create(Request r) {
        String user = r.user();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(BASE32.charAt(random.nextInt(32)));
        }
        pending.put(user, key.toString());
        Map<String, Object> twofa = new LinkedHashMap<>();
        twofa.put("secret_key", key.toString());
        twofa.put("url", "otpauth://totp/ZClient:" + user + "?secret=" + key + "&issuer=ZClient");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("twofa_key", twofa);
        return m;
    }

    private Object mail(String user) {
        mailed.put(user, String.format("%06d", random.nextInt(1_000_000)));
        return "sent";
    }

    private Object bind(Request r) {
        String user = r.user();
        checkMailed(user, r.param("email_code"));
        String key = pending.get(user);
        if (key == null || !validCode(key, r.param("passcode"))) {
            throw new ApiError(403, 1005, "wrong authenticator code", "wrong-passcode");
        }
        bound.put(user, pending.remove(user));
        return status(statusOf(user));
    }

    private Object disable(Request r) {
        String user = r.user();
        checkMailed(user, r.param("email_code"));
        bound.remove(user);
        lastGoodCode.remove(user);
        return status(statusOf(user));
    }

    private void checkMailed(String user, String code) {
        String sent = mailed.get(user);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(403, 1004, "wrong e-mailed code", "wrong-email-code");
        }
        mailed.remove(user);
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        return m;
    }

    /**
     * Whether the code is the key's code for now or the 30 s step before or after. The app sends
     * the code as a number, so "012345" arrives as 12345: the codes are compared as numbers.
     */
    static boolean validCode(String key, String code) {
        if (code == null || !code.matches("\\d{1,6}")) {
            return false;
        }
        long step = System.currentTimeMillis() / 30_000;
        for (long s = step - 1; s <= step + 1; s++) {
            if (Integer.parseInt(codeAt(key, s)) == Integer.parseInt(code)) {
                return true;
            }
        }
        return false;
    }

    /** The six-digit code of the base32 key for the 30 s step (what an authenticator app shows). */
    public static String codeAt(String key, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32(key), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] base32(String key) {
        ByteBuffer out = ByteBuffer.allocate(key.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : key.toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }
}
