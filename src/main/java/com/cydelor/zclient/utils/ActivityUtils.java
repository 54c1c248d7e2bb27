package com.cydelor.zclient.utils;

import android.app.Activity;

/** Activity helpers. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Closes the activity unless it is already closing. */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}
