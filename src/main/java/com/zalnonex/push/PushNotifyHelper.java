/*
 * Routes incoming push data either to a router looked up through ARouter at
 * "/secretapp/PushToMain" or, when that lookup gives null, straight to a receive service by
 * explicit intent. Every public router-based method repeats the lookup on each call and falls back
 * when it gets null: app_name as content, an empty Intent, or a direct service start.
 * distributePush works out whether the start must be a foreground one, then hands off to
 * distributePushToService. passThrough builds a PushDataBean from a vendor message.
 */
package com.zalnonex.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnonex.push.bean.PushDataBean;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.zalnonex.secretpush.R;

public class PushNotifyHelper {
    private static final String TAG = "c";

    /**
     * Returns the router's main context name, or the app_name string resource when no router
     * resolves.
     */
    public static String getPushNotifyContent(Context context) {
        PushToMainContextRouter pushToMainRouter = getPushToMainRouter();
        Logger2.error(TAG, "getPushNotifyIntent getPushNotifyContent empty: " + (pushToMainRouter == null));
        if (pushToMainRouter != null) {
            return pushToMainRouter.getMainContextName(context);
        }
        return context.getString(R.string.app_name);
    }

    /**
     * Without a router the caller gets an Intent with no action, component or extras.
     */
    public static Intent getPushNotifyIntent(Context context) {
        PushToMainContextRouter pushToMainRouter = getPushToMainRouter();
        Logger2.error(TAG, "getPushNotifyIntent pushToMainRouter empty: " + (pushToMainRouter == null));
        if (pushToMainRouter != null) {
            return pushToMainRouter.getMainIntent(context);
        }
        return new Intent();
    }

    public static void distributePushToService(Context context, PushDataBean pushDataBean, String source, boolean isForeground) {
        PushToMainContextRouter pushToMainRouter = getPushToMainRouter();
        if (pushToMainRouter != null) {
            pushToMainRouter.handlePush(context, pushDataBean, source, isForeground);
        } else {
            // No router registered: start the receive service directly
            String pkgName = context != null ? context.getPackageName() : null;
            // The package is resolved before the null check so the log below can show it. A null
            // context, or any package outside the "com.zalnonex.secret" prefix, falls back to that base
            // package.
            if (TextUtils.isEmpty(pkgName) || !pkgName.startsWith("com.zalnonex.secret")) {
                pkgName = "com.zalnonex.secret";
            }
            // Both are required past this point: the context to start the service and the bean to
            // carry as the push_data extra.
            if (context == null || pushDataBean == null) {
                Logger2.error(TAG, "distributePushToService is other. 222  null == pushData," + ("pkgName=" + pkgName) + ", context:" + context);
                return;
            }
            // The source is written onto the bean itself before the bean is put into the intent.
            pushDataBean.setSource(source);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("push_data", pushDataBean);
            intent.putExtra("is_foreground", isForeground);
            intent.setAction("com.zalnonex.push.action.startPushReceiveService");
            intent.setPackage(pkgName);
            // The explicit component pins the service class inside pkgName; action and package are
            // set as well.
            intent.setComponent(new ComponentName(pkgName, "com.zalnonex.push.PushReceiveService"));
            try {
                if (isForeground) {
                    ContextCompat.startForegroundService(context, intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "distributePushToService is Exception. 222 " + e.getMessage());
                // A failed background start is retried once as a foreground start, with
                // is_foreground flipped to true so the extra matches. A failed foreground start,
                // first or retried, is only logged.
                if (!isForeground) {
                    intent.putExtra("is_foreground", true);
                    try {
                        ContextCompat.startForegroundService(context, intent);
                    } catch (Exception e2) {
                        Logger2.error(TAG, "distributePushToService retry is Exception. 222 " + e2.getMessage());
                    }
                }
            }
            // Logged whether or not the start succeeded, since exceptions above are caught and not
            // rethrown.
            Logger2.info(TAG, ("distributePushToService is called. 222 resultType=" + pushDataBean.getResultType()) + " ," + ("pkgName=" + pkgName) + ", context:" + context);
        }
    }

    public static void distributePush(Context context, PushDataBean pushDataBean, String source) {
        // && binds tighter than ||, so this reads (app not in foreground || (bean non-null && type
        // 16)) && API 26+. Example: API 30, app in background, any type gives true; API 30, app in
        // foreground, type 3 gives false and uses startService; API 25 always gives false.
        boolean isForeground = (!NumberUtils.isAppForeground() || pushDataBean != null && pushDataBean.getResultType() == 16) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        distributePushToService(context, pushDataBean, source, isForeground);
    }

    /**
     * Any exception from the lookup or the cast, including a ClassCastException, is printed and
     * turned into null, which sends callers down their fallback paths.
     */
    protected static PushToMainContextRouter getPushToMainRouter() {
        try {
            return (PushToMainContextRouter) ARouter.getInstance().build("/secretapp/PushToMain").navigation();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A vendor's pass-through message as a push: its data names the sender (none for data that is no JSON object). */
    public static PushDataBean passThrough(String platform, String messageId, String content) {
        PushDataBean bean = new PushDataBean();
        bean.setSource(platform);
        bean.setMessageId(messageId);
        bean.setContent(content);
        try {
            // optString gives an empty string when "sender" is absent; parse failures, including a
            // NullPointerException, also leave the sender id empty.
            bean.setSenderId(new org.json.JSONObject(content).optString("sender"));
        } catch (org.json.JSONException | NullPointerException e) {
            bean.setSenderId("");
        }
        // Receive time in epoch milliseconds, taken when the bean is built.
        bean.setTime(System.currentTimeMillis());
        return bean;
    }
}
