// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): registration and topics. The
// registration id and the subscribed topics are kept in the app's own SharedPreferences; MIUI
// push is used only where Xiaomi's push service app (com.xiaomi.xmsf) is installed.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {
    private static final String PREFS = "mipush_stand_in";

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
