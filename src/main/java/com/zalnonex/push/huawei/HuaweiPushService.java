package com.zalnonex.push.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.zalnonex.push.PushNotifyHelper;

/**
 * The app's HMS message service: a data message is handed on as a pass-through push
 * (PushNotifyHelper), as XiaomiPushReceiver hands on MiPush's.
 */
public class HuaweiPushService extends HmsMessageService {
    public static final String PLATFORM = "huawei";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushNotifyHelper.distributePush(this, PushNotifyHelper.passThrough(PLATFORM, message.getMessageId(), message.getData()), PLATFORM);
    }
}
