/*
 * Reads and writes the signed-in user's values and small settings in private shared preferences,
 * opened through the application context. Every typed getter and setter goes through prefs. Values
 * for one user, such as the unread count, live in a separate file named by getPreferenceName, and
 * the client id lives in its own file. Writes use apply, so they are queued and not finished when
 * the call returns.
 */
package com.cydelor.zclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * The signed-in user's saved values (id, token, client, profile) and small per-user settings, in
 * shared preferences. A null preference name means {@link #PREFS_NAME}.
 */
public final class UserUtils {
    public static final String PREFS_NAME = "zclient_user";

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SECRET_LOG = "secret_log_enabled";
    private static final String KEY_NOTIFY_TIP_COUNT = "notify_tip_count";
    private static final String KEY_AUTO_START_TIP_COUNT = "auto_start_tip_count";
    private static final String KEY_AUTO_START_TIP_INTERVAL = "auto_start_tip_interval";
    private static final String KEY_AUTO_START_TIP_CONFIRMED = "auto_start_tip_confirmed";
    /** The preference file and key under which the client id is saved at sign-in. */
    private static final String CLIENT_PREFS = "SpUtils.SP_NAME_NORMAL";
    private static final String KEY_CLIENT_ID = "clientId";

    private UserUtils() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        // The application context opens the same file whichever activity or service calls, and
        // MODE_PRIVATE keeps the file to this app.
        return context.getApplicationContext().getSharedPreferences(name == null ? PREFS_NAME : name, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String spName, String key, String value) {
        // apply returns before the file is written; reads through the same preferences already see
        // the new value.
        prefs(context, spName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String spName, String key, String defaultValue) {
        return prefs(context, spName).getString(key, defaultValue);
    }

    public static void putLong(Context context, String spName, String key, long value) {
        prefs(context, spName).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String spName, String key, boolean value) {
        prefs(context, spName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defaultValue) {
        return prefs(context, spName).getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String spName, String key, int value) {
        prefs(context, spName).edit().putInt(key, value).apply();
    }

    /** The signed-in user's id, or "" when nobody is signed in. */
    public static String getUserId(Context context) {
        return getUserId(context, "");
    }

    public static String getUserId(Context context, String defaultValue) {
        // The profile getters read the default file; the caller's default comes back only when the
        // key was never written.
        return getString(context, null, KEY_USER_ID, defaultValue);
    }

    public static String getToken(Context context, String defaultValue) {
        return getString(context, null, KEY_TOKEN, defaultValue);
    }

    public static String getNickname(Context context, String defaultValue) {
        return getString(context, null, KEY_NICKNAME, defaultValue);
    }

    public static String getAvatar(Context context, String defaultValue) {
        return getString(context, null, KEY_AVATAR, defaultValue);
    }

    public static String getClientId(Context context) {
        // Read from the separate client file with an empty default, so it is "" until a sign-in
        // has stored one.
        return getString(context, CLIENT_PREFS, KEY_CLIENT_ID, "");
    }

    /** This installation's id, made once and kept. */
    public static String getUuid(Context context) {
        // The default is null, so a missing key and an empty saved value both lead to a new id
        // being made and saved.
        String uuid = getString(context, null, KEY_UUID, null);
        if (uuid == null || uuid.isEmpty()) {
            // Once saved, later calls return this same id until the preference is cleared.
            uuid = generateUuid(context);
            saveUuid(context, uuid);
        }
        return uuid;
    }

    public static void saveUuid(Context context, String uuid) {
        putString(context, null, KEY_UUID, uuid);
    }

    /** A new random id. */
    public static String generateUuid(Context context) {
        // The context is not used; each call gives a fresh random version-4 UUID.
        return UUID.randomUUID().toString();
    }

    /** The language the user picked, or the device's ("zh-CN" style). */
    public static String getLanguageSetting(Context context) {
        // The device default is only returned, never saved, so until the user picks a language a
        // change of device language shows up here.
        return getString(context, null, KEY_LANGUAGE, Locale.getDefault().toLanguageTag());
    }

    /** The preference file that holds one user's own values. */
    public static String getPreferenceName(String userId) {
        // For example, user 42 gets the file zclient_user_42.
        return PREFS_NAME + "_" + userId;
    }

    /** The key of the open id of a user in a mini program of a group. */
    public static String buildOpenIdKey(String userId, String groupId, String appId) {
        // The parts are joined by underscores: user u1, group g1 and app a1 give openid_u1_g1_a1.
        return "openid_" + userId + "_" + groupId + "_" + appId;
    }

    /** The unread count kept for the user (0 when none): the moment notifications pushed to them since they last opened 消息. */
    public static int getUnreadCount(Context context, String userId) {
        // Read from the user's own file, not the default one, so each account keeps its own count.
        return prefs(context, getPreferenceName(userId)).getInt("unread_count", 0);
    }

    public static void setUnreadCount(Context context, String userId, int count) {
        // Overwrites the count rather than adding to it, so callers pass the new total.
        prefs(context, getPreferenceName(userId)).edit().putInt("unread_count", count).apply();
    }

    public static boolean isSecretLogEnabled(Context context, boolean defaultValue) {
        // The flags and tip counters are kept in the default file, which every account signed in
        // on this device shares.
        return prefs(context, null).getBoolean(KEY_SECRET_LOG, defaultValue);
    }

    public static void setSecretLogEnabled(Context context, boolean enabled) {
        putBoolean(context, null, KEY_SECRET_LOG, enabled);
    }

    public static int getNotifyTipCount(Context context, int defaultValue) {
        return prefs(context, null).getInt(KEY_NOTIFY_TIP_COUNT, defaultValue);
    }

    public static void setNotifyTipCount(Context context, int count) {
        prefs(context, null).edit().putInt(KEY_NOTIFY_TIP_COUNT, count).apply();
    }

    public static int getAutoStartTipCount(Context context, int defaultValue) {
        return prefs(context, null).getInt(KEY_AUTO_START_TIP_COUNT, defaultValue);
    }

    public static void setAutoStartTipCount(Context context, int count) {
        prefs(context, null).edit().putInt(KEY_AUTO_START_TIP_COUNT, count).apply();
    }

    public static long getAutoStartTipInterval(Context context, long defaultValue) {
        // Written and read as a long through putLong. The key must not be written with another
        // type, or getLong throws ClassCastException.
        return prefs(context, null).getLong(KEY_AUTO_START_TIP_INTERVAL, defaultValue);
    }

    public static void setAutoStartTipInterval(Context context, long interval) {
        putLong(context, null, KEY_AUTO_START_TIP_INTERVAL, interval);
    }

    public static void setAutoStartTipConfirmed(Context context, boolean confirmed) {
        putBoolean(context, null, KEY_AUTO_START_TIP_CONFIRMED, confirmed);
    }
}
