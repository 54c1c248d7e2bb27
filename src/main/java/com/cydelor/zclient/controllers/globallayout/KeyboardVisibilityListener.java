package com.cydelor.zclient.controllers.globallayout;

import android.view.View;

/** Told when the soft keyboard comes up or goes away on the screen, with its height while up. */
public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean keyboardIsVisible, int keyboardHeight, View currentFocus);
}
