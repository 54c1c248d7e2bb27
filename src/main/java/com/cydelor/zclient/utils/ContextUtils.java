package com.cydelor.zclient.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import scala.collection.Seq;

/** Resource lookups that need a context: strings, theme colours, sizes. */
public final class ContextUtils {
    public static final ContextUtils instance = new ContextUtils();

    private ContextUtils() {
    }

    public String getString(int resId, Context context) {
        return context.getString(resId);
    }

    /** The string resource with the given values put into its placeholders. */
    public String getFormattedString(int resId, Seq<String> args, Context context) {
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) values[i] = args.apply(i);
        return context.getString(resId, values);
    }

    /** The colour that the context's theme gives the attribute. */
    public int getStyledColor(int attr, Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** Density-independent pixels in screen pixels. */
    public int toPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The height of the system status bar (0 when the system gives none). */
    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
