package com.zalnonex.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the screens post delayed work to.
 */
public final class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static Handler getHandler() {
        return MAIN;
    }
}
