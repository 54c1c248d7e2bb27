package com.zalnonex.common.httpapi;

import org.json.JSONException;
import org.json.JSONObject;

/** The push registration of a device on the backend: removing it when the account leaves the device. */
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

    /** Stops push messages of the platform (e.g. "mipush", "hms") to the client (device) of the account. */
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
