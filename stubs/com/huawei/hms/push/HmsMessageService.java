// Stand-in for Huawei HMS push (com.huawei.hms.push): the service an app extends to get its data
// messages. The push stand-in (HmsInstanceId.deliver) starts the app's service that declares the
// action MESSAGING_EVENT with a message, as the HMS service does; this base class hands it to
// onMessageReceived.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(RemoteMessage.EXTRA_MESSAGE_ID)) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
