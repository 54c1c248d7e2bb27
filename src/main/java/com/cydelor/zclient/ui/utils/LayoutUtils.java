package com.cydelor.zclient.ui.utils;

import android.content.res.Resources;

/** Layout values read from resources. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** A fraction resource ("45%") as a number (0.45). */
    public static float getFraction(Resources resources, int resId) {
        return resources.getFraction(resId, 1, 1);
    }
}
