package com.zalnonex.common.httpapi;

import org.json.JSONException;
import org.json.JSONObject;

/** The push registration of a device on the backend: made when the push vendor gives the device an id, removed when the account leaves the device. */
public class HttpApi {
    private static volatile HttpApi instance;

    public static HttpApi getInstance() {
        if (instance == null) {
            synchronized (HttpApi.class) {
                if (instance == null) {
                    instance = new HttpApi();
                }
            }
        }
        return instance;
    }

    /** Has the backend push the account's messages to the client (device) through the platform's registration id. */
    public void savePushRegid(String platform, String clientId, String regId, HttpCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("platform", platform);
            body.put("client", clientId);
            body.put("regid", regId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        HttpClient.getInstance().request("/push/regid", body, null, callback);
    }

    /** Stops push messages of the platform (e.g. "xiaomi", "huawei") to the client (device) of the account. */
    public void deletePushRegid(String platform, String clientId, HttpCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("platform", platform);
            body.put("client", clientId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        HttpClient.getInstance().request("/push/regid/delete", body, null, callback);
    }
}
