// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's Google-authenticator backend ({@code /self/twofa/...},
 * {@code /self/secretcode}): per user, the bound and the pending TOTP secret and the last code
 * "sent" by e-mail or SMS, in memory. Authenticator codes are checked as TOTP (RFC 6238: HMAC-SHA1,
 * 30 s steps, 6 digits, one step of clock drift either way) from the stored secret. Binding takes
 * the e-mailed code and the authenticator's; turning it off, the e-mailed code.
 */
public class TwofaRoutes implements Routes {
    /** Status the app reads: authenticator bound and in force. */
    public static final int STATUS_BOUND = 1;
    /** Status the app reads: no authenticator bound. */
    public static final int STATUS_NOT_BOUND = 3;

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> bound = new LinkedHashMap<>();
    private final Map<String, String> pending = new LinkedHashMap<>();
    private final Map<String, String> sentCodes = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/self/twofa/status", this::status);
        backend.route("POST", "/self/twofa/create", this::create);
        backend.route("POST", "/self/twofa/code", this::sendCode);
        backend.route("POST", "/self/secretcode", this::sendCode);
        backend.route("POST", "/self/twofa/bind", this::bind);
        backend.route("POST", "/self/twofa/disable", this::disable);
    }

    /** The code last sent to the user (what the e-mail or SMS carried), or null. */
    public synchronized String sentCode(String user) {
        return sentCodes.get(user);
    }

    /** Binds the secret as the user's authenticator (as if they had bound it on another device). */
    public synchronized void bindSecret(String user, String secret) {
        bound.put(user, secret);
    }

    /** The user's bound secret, or null. */
    public synchronized String boundSecret(String user) {
        return bound.get(user);
    }

    /** Whether the passcode is the current TOTP of the user's bound secret (for payments). */
    public synchronized boolean verify(String user, String passcode) {
        String secret = bound.get(user);
        return secret != null && totpMatches(secret, passcode, System.currentTimeMillis());
    }

    private synchronized Object status(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", bound.containsKey(r.user()) ? STATUS_BOUND : STATUS_NOT_BOUND);
        return m;
    }

    private synchronized Object create(Request r) {
        String user = r.user();
        byte[] key = new byte[10];
        random.nextBytes(key);
        String secret = base32(key);
        pending.put(user, secret);
        Map<String, Object> twofa = new LinkedHashMap<>();
        twofa.put("secret_key", secret);
        twofa.put("url", "otpauth://totp/ZClient:" + user + "?secret=" + secret + "&issuer=ZClient");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("twofa_key", twofa);
        return m;
    }

    private synchronized Object sendCode(Request r) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sentCodes.put(r.user(), code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sent", true);
        return m;
    }

    private synchronized Object bind(Request r) {
        String user = r.user();
        String secret = pending.get(user);
        if (secret == null) {
            throw ApiError.badRequest("no authenticator key was created");
        }
        String emailCode = r.required("email_code");
        if (!emailCode.equals(sentCodes.get(user))) {
            throw new ApiError(400, 4001, "wrong e-mail code", "invalid-code");
        }
        if (!totpMatches(secret, r.required("passcode"), System.currentTimeMillis())) {
            throw new ApiError(400, 4002, "wrong authenticator code", "invalid-passcode");
        }
        bound.put(user, secret);
        pending.remove(user);
        sentCodes.remove(user);
        return status(r);
    }

    private synchronized Object disable(Request r) {
        String user = r.user();
        if (!bound.containsKey(user)) {
            throw ApiError.badRequest("no authenticator is bound");
        }
        if (!r.required("email_code").equals(sentCodes.get(user))) {
            throw new ApiError(400, 4001, "wrong e-mail code", "invalid-code");
        }
        bound.remove(user);
        sentCodes.remove(user);
        return status(r);
    }

    /** The six-digit TOTP of a base32 secret at a time (ms). */
    public static String totp(String secret, long timeMillis) {
        long step = timeMillis / 30_000L;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(unbase32(secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0x0f;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean totpMatches(String secret, String passcode, long now) {
        for (int drift = -1; drift <= 1; drift++) {
            if (totp(secret, now + drift * 30_000L).equals(passcode)) {
                return true;
            }
        }
        return false;
    }

    private static String base32(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    private static byte[] unbase32(String text) {
        String s = text.replace("=", "").toUpperCase();
        ByteBuffer out = ByteBuffer.allocate(s.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : s.toCharArray()) {
            int v = BASE32.indexOf(c);
            if (v < 0) {
                throw new IllegalArgumentException("not base32: " + text);
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) ((buffer >> (bits - 8)) & 0xff));
                bits -= 8;
            }
        }
        return out.array();
    }
}
