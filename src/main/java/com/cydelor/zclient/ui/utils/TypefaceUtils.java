package com.cydelor.zclient.ui.utils;

import android.graphics.Typeface;

/** The typefaces of the app's text. */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }
}
