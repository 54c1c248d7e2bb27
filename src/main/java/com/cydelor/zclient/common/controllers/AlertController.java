package com.cydelor.zclient.common.controllers;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/** Draws the user's attention to a question on screen with the device's notification sound. */
public class AlertController {
    private final Context context;

    public AlertController(Context context) {
        this.context = context;
    }

    public void playAlert() {
        Ringtone alert = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (alert != null) alert.play();
    }
}
