/*
 * On any broadcast, starts WakeNotifyService as a foreground service when AliveUtils reports it
 * not alive, passing on the IS_RESTARTGRAY flag. When it is alive, the receiver only logs at debug
 * level. Both branches also log whether MainActivity is alive.
 */
package com.zalnonex.push.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

public class AliveWakeReceiver extends BroadcastReceiver {
    private static final String TAG = AliveWakeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // The service start uses the application context rather than the receiver's context.
        Context applicationContext = context.getApplicationContext();
        if (AliveUtils.isComponentAlive(context, WakeNotifyService.class.getName())) {
            Logger2.debug(TAG, "onReceive==action:" + action + ",currentThread:" + Thread.currentThread().getName() + ",lastStartTime:" + AliveUtils.lastStartTime + ",MainActivity:" + AliveUtils.isComponentAlive(context, "com.cydelor.zclient.MainActivity"));
        } else {
            Logger2.info(TAG, "onReceive==action:" + action + ",currentThread:" + Thread.currentThread().getName() + ",lastStartTime:" + AliveUtils.lastStartTime + ",MainActivity:" + AliveUtils.isComponentAlive(context, "com.cydelor.zclient.MainActivity"));
            Intent targetIntent = new Intent(applicationContext, WakeNotifyService.class);
            // An incoming intent without the extra passes true.
            targetIntent.putExtra("IS_RESTARTGRAY", intent.getBooleanExtra("IS_RESTARTGRAY", true));
            // ContextCompat uses startForegroundService on API 26 and later and startService
            // below.
            ContextCompat.startForegroundService(applicationContext, targetIntent);
        }
    }
}
