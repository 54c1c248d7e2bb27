package com.cydelor.zclient.common.controllers;

import android.content.Context;

import com.zalnonex.res.theme.ThemeUtils;

/** The app's theme as its option dialogs take it: dark in the system's night mode, else light. */
public class ThemeController {
    private final Context context;

    public ThemeController(Context context) {
        this.context = context;
    }

    /** The style resource of an option dialog. */
    public int optionsTheme() {
        return ThemeUtils.isDarkTheme(context)
                ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
    }
}
