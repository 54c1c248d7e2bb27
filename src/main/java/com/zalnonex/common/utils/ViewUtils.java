package com.zalnonex.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps the display metrics of the screen a view tree is built on; setup(Context) takes them
 * from the context the screen inflates with.
 */
public class ViewUtils {
    private static float density = 1f;
    private static int screenWidth;
    private static int screenHeight;

    public static void setup(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
