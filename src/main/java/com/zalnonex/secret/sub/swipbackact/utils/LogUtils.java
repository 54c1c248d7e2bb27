/*
 * Each method writes one logcat line at its level under the caller's tag.
 */
package com.zalnonex.secret.sub.swipbackact.utils;

import android.util.Log;

/** Short-named static logging (logcat), used by the voice-room and push code. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as the text null instead of passing null to Log; each
        // method does the same.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
