/*
 * Detects a display cutout by probing several vendor-specific sources: hidden classes and a system
 * property reached through reflection, plus one system feature flag. hasNotch returns true as soon
 * as any probe does. Each reflective probe logs and returns false when its class or method is
 * missing, so a device without any of these sources reads as having no notch.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchUtils {

    public static boolean hasNotch(Context ctx) {
        // Short-circuit evaluation means later probes run only when every earlier one returned
        // false.
        return isSmartisanNotch() || isHuaweiNotch() || isOppoNotch(ctx) || isVivoNotch() || isXiaomiNotch();
    }

    private static boolean isSmartisanNotch() {
        boolean notch = false;
        try {
            Class notchScreenUtil = Class.forName("smartisanos.api.DisplayUtilsSmt");
            Method isFeatureSupport = notchScreenUtil.getMethod("isFeatureSupport", int.class);
            // The Class object is passed as the receiver, which Method.invoke ignores for a static
            // method; the argument 1 is passed unchanged.
            notch = (boolean) isFeatureSupport.invoke(notchScreenUtil, 1);
        } catch (Exception e) {
            Log.i("phoneAdapter", "Smartisanos" + e.getMessage());
        }
        return notch;
    }


    private static boolean isHuaweiNotch() {
        try {
            Class notchScreenUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = notchScreenUtil.getMethod("hasNotchInScreen");
            return (boolean) hasNotchInScreen.invoke(notchScreenUtil);
        } catch (Exception e) {
            Log.i("phoneAdapter", "Huawei" + e.getMessage());
            return false;
        }
    }


    private static boolean isXiaomiNotch() {
        int notch = 0;
        try {
            Class xiaomiUtil = Class.forName("android.os.SystemProperties");
            Method systemProperties = xiaomiUtil.getMethod("getInt", String.class, int.class);
            // getInt with default 0, so an unset property reads as 0 and only the value 1 counts
            // as a notch.
            notch = (Integer) systemProperties.invoke(xiaomiUtil, "ro.miui.notch", 0);
        } catch (Exception e) {
            Log.i("phoneAdapter", "Xiaomi" + e.getMessage());
        }
        return notch == 1;
    }


    private static boolean isVivoNotch() {
        boolean notch = false;
        try {
            Class vivoCode = Class.forName("android.util.FtFeature");
            Method ftFeatureUtil = vivoCode.getMethod("isFeatureSupport", int.class);
            // The feature id is passed unchanged to the vendor check.
            notch = (boolean) ftFeatureUtil.invoke(vivoCode, 0x00000020);
        } catch (Exception e) {
            Log.i("phoneAdapter", "Vivo" + e.getMessage());
        }
        return notch;
    }


    private static boolean isOppoNotch(Context ctx) {
        // The only probe without reflection, and the only one that needs the Context; a missing
        // feature just returns false.
        return ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
