/*
 * Tells from Build.MANUFACTURER, compared without regard to case, whether a device is a
 * Xiaomi/Redmi or Huawei/Honor one; a null maker counts as neither.
 */
package com.zalnonex.push.utils;

import android.os.Build;

/**
 * Which vendor push a device can use, by its maker.
 */
public final class PushDeviceCheck {
    private PushDeviceCheck() {
    }

    public static boolean isMiui() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase(maker) || "redmi".equalsIgnoreCase(maker);
    }

    public static boolean isHuawei() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(maker) || "honor".equalsIgnoreCase(maker);
    }
}
