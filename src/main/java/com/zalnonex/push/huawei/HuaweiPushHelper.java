package com.zalnonex.push.huawei;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

/**
 * Huawei push: token registration (the token goes to the active account: PushJobIntentService
 * keeps it and tells the backend) and topics; HuaweiPushService gets the data messages.
 */
public final class HuaweiPushHelper {
    static final String APP_ID = "YOUR_HMS_APP_ID";
    static final String TOKEN_SCOPE = "HCM";

    private HuaweiPushHelper() {
    }

    /** Asks HMS for this device's push token and hands it on to the active account; the token is returned. */
    public static String register(Context context) {
        String token;
        try {
            token = HmsInstanceId.getInstance(context).getToken(APP_ID, TOKEN_SCOPE);
        } catch (ApiException e) {
            return null;
        }
        Intent work = new Intent().putExtra("push_platform", HuaweiPushService.PLATFORM).putExtra("push_regid", token);
        JobIntentService.enqueueWork(context, new ComponentName(context, "com.zalnonex.push.PushJobIntentService"), com.zalnonex.push.PushReceiveService.JOB_ID, work);
        return token;
    }

    public static boolean subscribe(Context context, String topic) {
        return HmsMessaging.getInstance(context).subscribe(topic).isSuccessful();
    }

    public static boolean unsubscribe(Context context, String topic) {
        return HmsMessaging.getInstance(context).unsubscribe(topic).isSuccessful();
    }
}
