package com.zalnonex.push.xiaomi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zalnonex.push.PushForegroundService;
import com.zalnonex.push.PushNotifyHelper;
import com.zalnonex.push.bean.PushDataBean;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;


/**
 * The app's MiPush receiver: a registration id goes to the active account (PushJobIntentService
 * keeps it and tells the backend); a pass-through push is handed on at once while the app shows,
 * otherwise through PushForegroundService (a receiver may not start a background service).
 */
public class XiaomiPushReceiver extends PushMessageReceiver {
    public static final String PLATFORM = "xiaomi";

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (message.getResultCode() != 0 || message.getCommandArguments().isEmpty()
                || !MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
            return;
        }
        Intent work = new Intent().putExtra("push_platform", PLATFORM).putExtra("push_regid", message.getCommandArguments().get(0));
        JobIntentService.enqueueWork(context, new ComponentName(context, "com.zalnonex.push.PushJobIntentService"), com.zalnonex.push.PushReceiveService.JOB_ID, work);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushDataBean bean = PushNotifyHelper.passThrough(PLATFORM, message.getMessageId(), message.getContent());
        if (NumberUtils.isAppForeground()) {
            PushNotifyHelper.distributePush(context, bean, PLATFORM);
        } else {
            ContextCompat.startForegroundService(context, new Intent(context, PushForegroundService.class)
                    .putExtra("type", 3).putExtra("push_data", bean).putExtra("push_platform", PLATFORM));
        }
    }
}
