/*
 * Shows a long toast of the given text through the application context.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.widget.Toast;

public final class SimpleToast {
    public static void showToast(Context mContext, String result) {
        Toast.makeText(mContext.getApplicationContext(), result, Toast.LENGTH_LONG).show();
    }
}
