// Stand-in for Huawei HMS push (com.huawei.hms.aaid): the app instance's push token, kept in the
// app's own SharedPreferences. The push service's side is deliver(): a sender (the backend
// stand-in) hands a data message to a token, and the app that got the token has it started in its
// HmsMessageService.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HmsInstanceId {
    /** The push service's tokens: the app (its context) each token reaches. */
    private static final Map<String, Context> registered = new ConcurrentHashMap<>();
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

    public String getToken(String appId, String scope) throws ApiException {
        String token = prefs().getString("token:" + appId + ":" + scope, null);
        if (token == null) {
            token = UUID.nameUUIDFromBytes((appId + scope + getId()).getBytes()).toString().replace("-", "");
            prefs().edit().putString("token:" + appId + ":" + scope, token).apply();
        }
        registered.put(token, context);
        return token;
    }

    /** The push service delivers a data message to the app's HmsMessageService; false for an unknown token or an app without one. */
    public static boolean deliver(String token, String messageId, String data) {
        final Context app = registered.get(token);
        ResolveInfo service = app == null ? null : app.getPackageManager().resolveService(
                new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName()), 0);
        if (service == null) {
            return false;
        }
        final Intent intent = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).setClassName(app, service.serviceInfo.name)
                .putExtra(RemoteMessage.EXTRA_MESSAGE_ID, messageId).putExtra(RemoteMessage.EXTRA_DATA, data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.startService(intent);
            }
        });
        return true;
    }

    public void deleteToken(String appId, String scope) {
        prefs().edit().remove("token:" + appId + ":" + scope).apply();
    }
}
