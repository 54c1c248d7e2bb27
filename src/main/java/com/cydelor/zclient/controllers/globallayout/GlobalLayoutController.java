package com.cydelor.zclient.controllers.globallayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen's layout as its parts share it: whether the soft keyboard is up (and how high),
 * judged from the window's visible frame each time the layout changes, and whether the normal
 * layout or an extended cursor panel takes the keyboard's place.
 */
public final class GlobalLayoutController {
    /** The keyboard counts as up when it covers more than this share of the window. */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private final List<KeyboardVisibilityListener> keyboardListeners = new ArrayList<>();
    private final List<ExtendedCursorListener> extendedCursorListeners = new ArrayList<>();
    private View watched;
    private boolean keyboardVisible;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (watched == null) {
                return;
            }
            Rect frame = new Rect();
            watched.getWindowVisibleDisplayFrame(frame);
            View root = watched.getRootView();
            int covered = Math.max(0, root.getHeight() - frame.bottom);
            boolean visible = covered > root.getHeight() * KEYBOARD_MIN_SHARE;
            int height = visible ? covered : 0;
            if (visible == keyboardVisible && height == keyboardHeight) {
                return;
            }
            keyboardVisible = visible;
            keyboardHeight = height;
            for (KeyboardVisibilityListener listener : new ArrayList<>(keyboardListeners)) {
                listener.onKeyboardVisibilityChanged(visible, height, root.findFocus());
            }
        }
    };

    /** A listener that is a view on the screen also gives the window whose layout is followed. */
    public void addKeyboardListener(KeyboardVisibilityListener listener) {
        if (!keyboardListeners.contains(listener)) {
            keyboardListeners.add(listener);
        }
        if (watched == null && listener instanceof View) {
            watched = (View) listener;
            watched.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void removeKeyboardListener(KeyboardVisibilityListener listener) {
        keyboardListeners.remove(listener);
        if (listener == watched) {
            watched.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            watched = null;
            for (KeyboardVisibilityListener other : keyboardListeners) {
                if (other instanceof View) {
                    watched = (View) other;
                    watched.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    break;
                }
            }
        }
    }

    public void addExtendedCursorListener(ExtendedCursorListener listener) {
        if (!extendedCursorListeners.contains(listener)) {
            extendedCursorListeners.add(listener);
        }
    }

    public void removeExtendedCursorListener(ExtendedCursorListener listener) {
        extendedCursorListeners.remove(listener);
    }

    /** An extended cursor panel takes the keyboard's place: the keyboard goes away. */
    public void hideLayout() {
        if (watched != null) {
            InputMethodManager imm = (InputMethodManager) watched.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(watched.getWindowToken(), 0);
        }
    }

    /** The normal layout is back: any extended cursor panel is told to close. */
    public void showLayout() {
        for (ExtendedCursorListener listener : new ArrayList<>(extendedCursorListeners)) {
            listener.onExtendedCursorClosed();
        }
    }
}
