/*
 * Shows long toasts from a string resource, a plain string or an error code. Every toast goes
 * through the application context, and nothing happens when the context is null.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.cydelor.zclient.R;

public class ToastUtils {

    public static void showToast(Context mContext, int resId) {
        if (mContext != null)
            Toast.makeText(mContext.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context mContext, String text) {
        if (mContext != null)
            Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showErrorToast(Context mContext, int mCode) {
        if (mContext != null)
            Toast.makeText(mContext.getApplicationContext(), getErrorMessage(mContext, mCode), Toast.LENGTH_LONG).show();
    }

    public static String getErrorMessage(Context mContext, int errorcode) {
        // -530 maps to dataError and -528 to connection_timeout; -529 and every other code map to
        // serverError.
        switch (errorcode) {
            case -530:
                return mContext.getResources().getString(R.string.dataError);
            case -529:
                return mContext.getResources().getString(R.string.serverError);
            case -528:
                return mContext.getResources().getString(R.string.connection_timeout);
            default:
                return mContext.getResources().getString(R.string.serverError);
        }
    }
}
