package com.cydelor.zclient.utils;

import android.content.Context;

/** Facts about the device. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True on a large screen (smallest width of 600dp or more). */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
