/*
 * Started service that puts itself in the foreground with a notification on a minimum-importance
 * channel, passes type 3 push payloads to PushNotifyHelper, and requests its own stop after each
 * start command. onCreate posts the notification and sets foregroundStarted, so the first
 * onStartCommand does not post it again. Each start command then clears the flag, so any later
 * command posts it anew before doing its work. lastUid holds the application uid recorded when the
 * notification was posted, and it is checked against the current uid before posting or removing
 * the notification.
 */
package com.zalnonex.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zalnonex.push.bean.PushDataBean;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.zalnonex.secretpush.R;

public class PushForegroundService extends Service {

    private static final String TAG = PushForegroundService.class.getSimpleName();
    /**
     * Type read from the latest start intent's extras; 0 when the intent or its extras are
     * missing.
     */
    private int messageType;
    private boolean foregroundStarted = false;
    /**
     * 0 means no uid is recorded yet, which lets the first uid check pass.
     */
    private int lastUid = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lastUid = createForegroundNotification();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (!foregroundStarted) {
            lastUid = createForegroundNotification();
        }
        foregroundStarted = false;
        Bundle extras = intent == null ? null : intent.getExtras();
        // Worked case: a null intent gives null extras and type 0, which takes the else branch and
        // never reads the push_data extra.
        messageType = extras == null ? 0 : extras.getInt("type");
        Logger2.debug(TAG, "ActiveServices=onStartCommand type:" + messageType + ",lastUid:" + lastUid);
        if (messageType == 3) {
            // Type 3 implies the extras were present; the bean and the platform string come from
            // the same bundle.
            PushDataBean pushDataBean = (PushDataBean) extras.getSerializable("push_data");
            String platform = extras.getString("push_platform");
            PushNotifyHelper.distributePushToService(getApplicationContext(), pushDataBean, platform, false);
            // stopSelf(startId) stops only if no newer start command is pending, like the
            // branch below.
            stopSelf(startId);
            // START_REDELIVER_INTENT asks the system to redeliver this intent if the process dies
            // before the command finishes, so a type 3 payload is not lost; START_STICKY below
            // lets the system restart the service, possibly with a null intent.
            return START_REDELIVER_INTENT;
        } else {
            stopSelf(startId);
            return START_STICKY;
        }
    }

    private int createForegroundNotification() {
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (lastUid != 0 && lastUid != applicationInfo.uid) {
            throw new IllegalStateException(TAG + " ActiveServices createForegroundNotification lastUid:" + lastUid + " != currentUid:" + applicationInfo.uid);
        }
        createNotificationChannel3();
        // The icon is looked up by name in the app's own package at run time and serves as both
        // the large bitmap and the small icon.
        int iconId = getResources().getIdentifier("ic_menu_logo", "drawable", applicationInfo.packageName);
        // The builder's channel id matches the one registered in createNotificationChannel3, which
        // the notification needs in order to show on API 26 and later; 4433 is this service's
        // notification id.
        startForeground(4433,
                new NotificationCompat.Builder(context, "11511")
                        .setContentIntent(PendingIntent.getActivity(context, 0, PushNotifyHelper.getPushNotifyIntent(context), 0))
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), iconId))
                        .setSmallIcon(iconId)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(PushNotifyHelper.getPushNotifyContent(context))
                        .setOngoing(false)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .build()
        );
        foregroundStarted = true;
        return applicationInfo.uid;
    }

    private void createNotificationChannel3() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = "push connection to server";
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel("11511", name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void stopForegroundNotification() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        if (lastUid != 0 && lastUid != applicationInfo.uid) {
            throw new IllegalStateException(TAG + " ActiveServices stopForeground lastUid:" + lastUid + " != currentUid:" + applicationInfo.uid);
        }
        createNotificationChannel3();
        // 表示移除通知但保留service运行
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        // The uid check and notification removal run before super.onDestroy; the fields are reset
        // afterwards so a recreated service starts with no uid recorded.
        stopForegroundNotification();
        super.onDestroy();
        foregroundStarted = false;
        lastUid = 0;
    }

}
