package com.cydelor.zclient.common.controllers;

import android.content.Context;

import com.zalnonex.res.theme.ThemeUtils;

/** The app's theme as its option dialogs take it: dark in the system's night mode, else light. */
public class ThemeController {
    private final Context context;

    public ThemeController(Context context) {
        this.context = context;
    }

    /** The style resource of an option dialog: a Material one, as the app's buttons are (AppCompat's left them undrawn). */
    public int optionsTheme() {
        return ThemeUtils.isDarkTheme(context)
                ? com.google.android.material.R.style.Theme_MaterialComponents_Dialog_Alert
                : com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dialog_Alert;
    }
}
