package com.zalnonex.common.httpapi;

import com.uber.autodispose.ScopeProvider;

import java.util.HashMap;
import java.util.Map;

/** The master-account endpoints ({@code /self/master/...}): which master account the user has, bind and unbind. */
public final class AccountApi {

    private AccountApi() {
    }

    public static void queryMasterAccount(ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().sendRequest("/self/master", new HashMap<String, Object>(), scope, callback);
    }

    /** Binds the master account that the params name (uid and the fields the form asks for). */
    public static void bindMasterAccount(Map<String, String> params, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().sendSecondaryRequest("/self/master/bind", params, scope, callback);
    }

    /** Unbinds it, confirmed by the e-mailed code and the authenticator code. */
    public static void unbindMasterAccount(Map<String, String> params, ScopeProvider scope, HttpCallback callback) {
        HttpClient.getInstance().sendSecondaryRequest("/self/master/unbind", params, scope, callback);
    }
}
