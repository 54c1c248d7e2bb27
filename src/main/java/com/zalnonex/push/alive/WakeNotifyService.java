/*
 * Each start command stamps AliveUtils.lastStartTime, makes sure the minimum-importance channel
 * exists on API 26 and up, and puts the service in the foreground with a notification whose text
 * and tap target come from PushNotifyHelper. A start with IS_RESTARTGRAY leaves the foreground
 * again at once but stays started, and START_STICKY has the system recreate the service after it
 * is killed.
 */
package com.zalnonex.push.alive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zalnonex.push.PushNotifyHelper;
import com.zalnonex.secretpush.R;

/**
 * Keep-alive service started by AliveWakeReceiver and WakeServiceLauncher. It goes foreground
 * (the system requires it of a service started that way), records its start time and keeps
 * running; IS_RESTARTGRAY takes the notification away again once foreground.
 */
public class WakeNotifyService extends Service {
    static final String CHANNEL_ID = "11611";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Read elsewhere as the time of the latest start; it stays 0 until the first start
        // command.
        AliveUtils.lastStartTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Runs on every start; the channel must exist before the notification below is built
            // for it on API 26 and up.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "keep alive", NotificationManager.IMPORTANCE_MIN));
        }
        int iconId = getResources().getIdentifier("ic_menu_logo", "drawable", getPackageName());
        startForeground(WakeServiceLauncher.instance.getNotifyId(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(iconId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(PushNotifyHelper.getPushNotifyContent(this))
                .setContentIntent(PendingIntent.getActivity(this, 0, PushNotifyHelper.getPushNotifyIntent(this), PendingIntent.FLAG_IMMUTABLE))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build());
        if (intent != null && intent.getBooleanExtra("IS_RESTARTGRAY", false)) {
            // Passing true also removes the notification, while the service itself keeps running
            // as a started service.
            stopForeground(true);
        }
        // After a kill the system restarts the service and calls this method with a null intent,
        // which is why the extra check above tests for null first.
        return START_STICKY;
    }
}
