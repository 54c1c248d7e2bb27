package com.zalnonex.common.httpapi;

import android.text.TextUtils;

import com.uber.autodispose.ScopeProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The user's Google-authenticator (2FA) on the backend ({@code /self/twofa/...}): its status, a new
 * key, binding it with an e-mailed code, turning it off; and the form check of a typed code.
 */
public class GoogleCodeVerifier {
    /** An authenticator code, like the e-mailed code, is six digits. */
    public static final int CODE_LENGTH = 6;

    private static volatile GoogleCodeVerifier instance;

    public static GoogleCodeVerifier getInstance() {
        if (instance == null) {
            synchronized (GoogleCodeVerifier.class) {
                if (instance == null) {
                    instance = new GoogleCodeVerifier();
                }
            }
        }
        return instance;
    }

    /** Whether the text can be a code: exactly six digits. */
    public boolean isValidCode(String code) {
        return code != null && code.length() == CODE_LENGTH && TextUtils.isDigitsOnly(code);
    }

    /** The user's authenticator status ({@code status}: 1 on, 3 not bound). */
    public void checkStatus(ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().sendRequest("/self/twofa/status", new HashMap<String, Object>(), scope, callback);
    }

    /** A new authenticator key for the user (not in force until bound). */
    public void requestSecretKey(ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/self/twofa/create", new JSONObject(), scope, callback);
    }

    /** Has the backend e-mail the user a code (to the address on file when email is null). */
    public void fetchSecretCode(String email, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/self/twofa/code", body("email", email), scope, callback);
    }

    /** Has the backend send a code to the phone, for the purpose type (a master-account step). */
    public void getSecretCode(String phone, int type, HttpCallback callback) {
        JSONObject body = body("phone", phone);
        try {
            body.put("type", type);
        } catch (JSONException ignored) {
            // a number always goes in
        }
        HttpClient.getInstance().request("/self/secretcode", body, null, callback);
    }

    /** Binds the new key: the e-mailed code and the authenticator's current code. */
    public void verifyCode(String verifyCode, String googleCode, ScopeProvider scope, HttpCallback callback) {
        JSONObject body = body("email_code", verifyCode);
        try {
            body.put("passcode", googleCode);
        } catch (JSONException ignored) {
            // strings always go in
        }
        HttpClient.getInstance().request("/self/twofa/bind", body, scope, callback);
    }

    /** Turns the authenticator off, confirmed by the e-mailed code (the screen asks for it). */
    public void disableSecretCode(String emailCode, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().request("/self/twofa/disable", body("email_code", emailCode), scope, callback);
    }

    private static JSONObject body(String key, String value) {
        JSONObject o = new JSONObject();
        try {
            if (value != null) {
                o.put(key, value);
            }
        } catch (JSONException ignored) {
            // strings always go in
        }
        return o;
    }
}
