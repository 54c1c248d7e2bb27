package com.zalnonex.common.utils;

import android.os.SystemClock;

/**
 * Guards buttons against repeated taps: a click counts as "fast" when it follows the last
 * accepted click within the interval.
 */
public final class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime = -1L;

    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** True when this click comes within intervalMillis of the last accepted one, which it then ignores. */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
