package com.zalnonex.push.alive;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Keeps a count and the last text of push delivery errors per platform, in the app's preferences,
 * and logs each one.
 */
public final class AliveReporter {
    private static final String TAG = "AliveReporter";
    static final String PREFS = "push_alive_report";

    private AliveReporter() {
    }

    public static void reportError(Context context, String platform, String message) {
        Log.e(TAG, "platform:" + platform + ", " + message);
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = platform == null ? "unknown" : platform;
        prefs.edit()
                .putInt(key + ".count", prefs.getInt(key + ".count", 0) + 1)
                .putString(key + ".last", message)
                .putLong(key + ".time", System.currentTimeMillis())
                .apply();
    }
}
