package com.zalnonex.push.utils;

import android.content.Context;

import com.zalnonex.push.PushRegisterSet;

/**
 * Decisions about the keep-alive tips.
 */
public final class PushUtils {
    private PushUtils() {
    }

    /**
     * The auto-start tip is only worth showing where no vendor push can wake the app, so it has to
     * keep its own connection.
     */
    public static boolean shouldShowAutoStartTip(Context context) {
        return !PushRegisterSet.isSupportThrough(context);
    }
}
