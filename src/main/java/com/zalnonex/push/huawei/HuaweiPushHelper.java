package com.zalnonex.push.huawei;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

/**
 * Huawei push: token registration and topics.
 */
public final class HuaweiPushHelper {
    static final String APP_ID = "YOUR_HMS_APP_ID";
    static final String TOKEN_SCOPE = "HCM";

    private HuaweiPushHelper() {
    }

    /** Asks HMS for this device's push token; the token is returned and kept by HMS. */
    public static String register(Context context) {
        return HmsInstanceId.getInstance(context).getToken(APP_ID, TOKEN_SCOPE);
    }

    public static boolean subscribe(Context context, String topic) {
        return HmsMessaging.getInstance(context).subscribe(topic).isSuccessful();
    }

    public static boolean unsubscribe(Context context, String topic) {
        return HmsMessaging.getInstance(context).unsubscribe(topic).isSuccessful();
    }
}
