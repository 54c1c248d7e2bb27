package com.zalnonex.secret.sub.swipbackact.log;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.zalnonex.secret.sub.swipbackact.ActivityStack;

import java.util.Locale;

/** Number parsing, duration text and screen-state checks. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The number in the text, or the default when the text is empty or not a number. */
    public static double parseDouble(String text, double defaultValue) {
        if (text == null) return defaultValue;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A duration in milliseconds as m:ss ("05:07"), or h:mm:ss from one hour on. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** True when the context's activity is finishing or destroyed; false when it has no activity. */
    public static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /** True while one of the app's activities is started (visible). */
    public static boolean isAppForeground() {
        return ActivityStack.getStartedCount() > 0;
    }
}
