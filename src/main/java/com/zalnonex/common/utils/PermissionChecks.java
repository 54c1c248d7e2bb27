/*
 * Reports whether every listed permission is granted, stopping at the first one that is not.
 */
package com.zalnonex.common.utils;

import android.content.Context;

import androidx.core.content.PermissionChecker;

public class PermissionChecks {

    public static boolean hasAllPermissions(Context ctx, String... permission) {
        boolean result = true;

        // A null or empty list yields true, since nothing can fail.
        if (permission != null) {
            for (String p : permission) {
                if (PermissionChecker.checkSelfPermission(ctx, p) != PermissionChecker.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }
}
