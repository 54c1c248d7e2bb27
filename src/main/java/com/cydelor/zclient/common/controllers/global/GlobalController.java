package com.cydelor.zclient.common.controllers.global;

import android.app.Activity;

import com.zalnonex.common.utils.KeyboardUtils;

/** What a screen's fragments ask of the screen as a whole. */
public class GlobalController {
    private final Activity activity;

    public GlobalController(Activity activity) {
        this.activity = activity;
    }

    /** Hides the soft keyboard from the screen's window. */
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity);
    }
}
