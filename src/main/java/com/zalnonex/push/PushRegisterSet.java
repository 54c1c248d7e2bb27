/*
 * Static entry points that pick a push platform for the device and route registration, topic
 * subscription and notification clearing to that platform's SDK. getPlatform is recomputed on
 * every call and yields "xiaomi", "huawei" or "other". Each switch then acts on that string, and
 * "other" falls to a do-nothing or false result. The lifecycle and topic calls first require
 * AliveUtils.isAlive and return early or false otherwise; registerXiaomi, the clearing calls and
 * isSupportThrough do not check it.
 */
package com.zalnonex.push;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.zalnonex.push.huawei.HuaweiPushHelper;
import com.zalnonex.push.alive.AliveUtils;
import com.zalnonex.push.utils.PushDeviceCheck;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushRegisterSet {
    private static final String TAG = PushRegisterSet.class.getSimpleName();

    public static void initPush(Application application) {
        if (!AliveUtils.isAlive(application)) {
            return;
        }
        String platform = getPlatform(application);
        Logger2.debug("com.zalnonex.secretpush", "==push applicationInit==platform:" + platform);
        // At application start only the huawei branch does anything; xiaomi registration waits for
        // registerActivityPush.
        switch (platform) {
            case "xiaomi":
                break;
            case "huawei":
                registerHuawei(application);
                break;
            case "other":
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when a platform registration was started (xiaomi or huawei), and false when the
     * process check fails or the device falls under other.
     */
    public static boolean registerActivityPush(Activity activity) {
        if (!AliveUtils.isAlive(activity)) {
            return false;
        }
        String platform = getPlatform(activity);
        switch (platform) {
            case "xiaomi":
                registerXiaomi(activity);
                return true;
            case "huawei":
                registerHuaweiActivity(activity);
                return true;
            case "other":
            default:
                return false;
        }

    }

    public static void registerXiaomi(Context context) {
        MiPushClient.registerPush(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        // Routes the Mi Push SDK's log lines into Logger2 at info level, and the calls after it
        // turn off the SDK's own file logging.
        com.xiaomi.channel.commonutils.logger.LoggerInterface newLogger = new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
            @Override
            public void log(String content) {
                Logger2.info("com.zalnonex.secretpush", content);
            }

            @Override
            public void log(String content, Throwable t) {
            }
        };
        Logger.setLogger(context, newLogger);
        Logger.disablePushFileLog(context);
    }

    private static void registerHuawei(Application application) {
        // Only obtains the HMS instance for the application here; the activity path calls
        // HuaweiPushHelper.register instead.
        HmsInstanceId.getInstance(application);
    }

    private static void registerHuaweiActivity(Activity activity) {
        // The application context is passed on, so the helper is never handed the Activity itself.
        Context safeContext = activity.getApplicationContext();
        registerHuaweiContext(safeContext);
    }

    private static void registerHuaweiContext(Context context) {
        HuaweiPushHelper.register(context);
    }

    public static boolean subscribeTopic(Context context, String topic, List<String> blackList) {
        if (!AliveUtils.isAlive(context)) {
            return false;
        }
        boolean result = true;
        String platform = getPlatform(context);
        switch (platform) {
            case "xiaomi":
                // The Mi Push call's outcome is not read, so the xiaomi branch reports true once
                // the call is made, while the huawei branch reports the helper's own result.
                MiPushClient.subscribe(context, topic, null);
                break;
            case "huawei":
                result = HuaweiPushHelper.subscribe(context, topic);
                break;
            case "other":
            default:
                result = false;
                break;
        }
        return result;
    }

    public static boolean unsubscribeTopic(Context context, String topic, List<String> blackList) {
        if (!AliveUtils.isAlive(context)) {
            return false;
        }
        boolean result = true;
        String platform = getPlatform(context);
        switch (platform) {
            case "xiaomi":
                MiPushClient.unsubscribe(context, topic, null);
                break;
            case "huawei":
                result = HuaweiPushHelper.unsubscribe(context, topic);
                break;
            case "other":
            default:
                result = false;
                break;
        }
        return result;
    }

    public static boolean clearNotification(Context context, String platform) {
        boolean result = true;
        // Only xiaomi clears through its SDK and returns true; every other platform returns false
        // so that the caller falls back.
        switch (platform) {
            case "xiaomi":
                MiPushClient.clearNotification(context);
                break;
            case "huawei":
            case "other":
            default:
                result = false;
                break;
        }
        return result;
    }

    public static void clearAllNotifications(Context context) {
        // 推送平台无法清除时清空所有通知栏消息
        String platform = getPlatform(context);
        if (!clearNotification(context, platform)) {
            // Fallback example: on a huawei device clearNotification returns false, so every
            // notification this app has posted is cancelled through NotificationManager.
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }

    public static boolean isSupportThrough(Context context) {
        Logger2.debug(TAG, "isSupportThrough check context:" + context);
        String platform = getPlatform(context);
        boolean result = false;
        // Reports true for xiaomi and huawei and false for other.
        switch (platform) {
            case "xiaomi":
            case "huawei":
                result = true;
                break;
            case "other":
            default:
                break;
        }
        return result;
    }

    private static String getPlatform(Context context) {
        String platform;
        // The xiaomi result needs both a MIUI device and MiPushClient agreeing; a MIUI device
        // where shouldUseMIUIPush is false still goes on to the huawei check and otherwise ends as
        // other.
        if (PushDeviceCheck.isMiui() && MiPushClient.shouldUseMIUIPush(context)) {
            platform = "xiaomi";
        } else if (PushDeviceCheck.isHuawei()) {
            platform = "huawei";
        } else {
            platform = "other";
        }
        return platform;
    }
}
