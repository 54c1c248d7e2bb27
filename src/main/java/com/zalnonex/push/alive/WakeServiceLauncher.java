/*
 * A singleton that exposes WakeNotifyService's simple name and a fixed notification id. It starts
 * that service only when AliveUtils reports it is not already running.
 */
package com.zalnonex.push.alive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class WakeServiceLauncher {
    public static WakeServiceLauncher instance = null;
    private final String serviceSimpleName;
    private final int notifyId;

    private WakeServiceLauncher() {
        instance = this;
        this.serviceSimpleName = WakeNotifyService.class.getSimpleName();
        // The id is fixed at construction and never changes.
        this.notifyId = 41235;
    }

    // Creates the shared instance
    static {
        new WakeServiceLauncher();
    }

    public String getServiceSimpleName() {
        return this.serviceSimpleName;
    }

    public int getNotifyId() {
        return this.notifyId;
    }

    public void startWakeService(Context context) {
        // When the service is already running, the call does nothing.
        if (!AliveUtils.isServiceRunning(context, WakeNotifyService.class.getName())) {
            // API 26 and later need a foreground start; older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, WakeNotifyService.class));
            } else {
                context.startService(new Intent(context, WakeNotifyService.class));
            }
        }
    }
}
