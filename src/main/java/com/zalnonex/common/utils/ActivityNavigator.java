/*
 * Starts an activity from a fully qualified class name resolved by reflection, optionally with a
 * Bundle of extras. Each start method returns false without launching anything when the name does
 * not resolve.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    public static Class<?> getClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Null is the signal both start methods check; the printed stack trace is the only
            // record of which name failed.
            return null;
        }
    }

    public static final boolean startActivityByName(Context ctx, String className) {
        Class<?> okClass = getClassByName(className);

        if (okClass != null) {
            ctx.startActivity(new Intent(ctx, okClass));
            return true;
        }

        return false;
    }

    public static final boolean startActivityByName(Context ctx, String className, Bundle data) {
        Class<?> okClass = getClassByName(className);

        if (okClass != null) {
            Intent intent = new Intent(ctx, okClass);
            intent.putExtras(data);
            ctx.startActivity(intent);
            return true;
        }

        return false;
    }
}
