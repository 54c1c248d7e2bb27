package com.cydelor.zclient.utils;

import android.content.Context;
import android.content.res.Configuration;

/** The layout the screen calls for: phone, or tablet in portrait or landscape. */
public enum LayoutSpec {
    LAYOUT_PHONE,
    LAYOUT_PORTRAIT,
    LAYOUT_LANDSCAPE;

    public static LayoutSpec get(Context context) {
        if (!DeviceUtils.isTablet(context)) return LAYOUT_PHONE;
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? LAYOUT_LANDSCAPE : LAYOUT_PORTRAIT;
    }
}
