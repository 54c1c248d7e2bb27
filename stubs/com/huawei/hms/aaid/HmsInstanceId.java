// Stand-in for Huawei HMS push (com.huawei.hms.aaid): the app instance's push token, kept in the
// app's own SharedPreferences.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE);
    }

    public String getId() {
        String id = prefs().getString("aaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("aaid", id).apply();
        }
        return id;
    }

    public String getToken(String appId, String scope) {
        String token = prefs().getString("token:" + appId + ":" + scope, null);
        if (token == null) {
            token = UUID.nameUUIDFromBytes((appId + scope + getId()).getBytes()).toString().replace("-", "");
            prefs().edit().putString("token:" + appId + ":" + scope, token).apply();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) {
        prefs().edit().remove("token:" + appId + ":" + scope).apply();
    }
}
