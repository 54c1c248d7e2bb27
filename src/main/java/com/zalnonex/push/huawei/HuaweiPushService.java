package com.zalnonex.push.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.zalnonex.push.PushNotifyHelper;
import com.zalnonex.push.bean.PushDataBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's HMS message service: a data message is handed on as a pass-through push
 * (PushNotifyHelper), as XiaomiPushReceiver hands on MiPush's.
 */
public class HuaweiPushService extends HmsMessageService {
    public static final String PLATFORM = "huawei";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushDataBean bean = new PushDataBean();
        bean.setSource(PLATFORM);
        bean.setMessageId(message.getMessageId());
        bean.setContent(message.getData());
        bean.setSenderId(senderOf(message.getData()));
        bean.setTime(System.currentTimeMillis());
        PushNotifyHelper.distributePush(this, bean, PLATFORM);
    }

    /** The data names its sender; none for data that is no JSON object. */
    private static String senderOf(String data) {
        try {
            return new JSONObject(data).optString("sender");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}
