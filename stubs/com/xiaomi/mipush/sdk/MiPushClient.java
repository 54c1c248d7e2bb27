// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): registration, topics and delivery. The
// registration id and the subscribed topics are kept in the app's own SharedPreferences; MIUI
// push is used only where Xiaomi's push service app (com.xiaomi.xmsf) is installed. The push
// service's side is deliver(): a sender (the backend stand-in) hands a pass-through message to a
// registration id, and the app that registered it gets it in its PushMessageReceiver, as the
// registration's result does.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    private static final String PREFS = "mipush_stand_in";
    /** The push service's registrations: the app (its context) each registration id reaches. */
    private static final Map<String, Context> registered = new ConcurrentHashMap<>();

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences p = prefs(context);
        String regId = p.getString("regId", null);
        if (regId == null || !appId.equals(p.getString("appId", null))) {
            regId = UUID.nameUUIDFromBytes((appId + ":" + appKey + ":" + context.getPackageName()).getBytes())
                    .toString().replace("-", "");
            p.edit().putString("appId", appId).putString("regId", regId).apply();
        }
        Logger.log("registerPush appId=" + appId + " regId=" + regId);
        registered.put(regId, context.getApplicationContext());
        send(context.getApplicationContext(), new Intent().putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_REGISTER)
                .putExtra(PushMessageReceiver.EXTRA_ARGUMENT, regId).putExtra(PushMessageReceiver.EXTRA_RESULT, 0L));
    }

    /** The push service delivers a pass-through message to the app that holds the registration; false for an unknown id. */
    public static boolean deliver(String regId, String messageId, String content) {
        Context app = registered.get(regId);
        if (app == null) {
            return false;
        }
        send(app, new Intent().putExtra(PushMessageReceiver.EXTRA_MESSAGE_ID, messageId).putExtra(PushMessageReceiver.EXTRA_CONTENT, content));
        return true;
    }

    private static void send(final Context app, final Intent intent) {
        intent.setAction(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(intent);
            }
        });
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void subscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
        Logger.log("subscribe topic=" + topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<String>()));
        topics.remove(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
        Logger.log("unsubscribe topic=" + topic);
    }

    public static List<String> getAllTopic(Context context) {
        return new java.util.ArrayList<>(prefs(context).getStringSet("topics", new HashSet<String>()));
    }

    /** Removes the notifications that push posted for this app. */
    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static boolean shouldUseMIUIPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
