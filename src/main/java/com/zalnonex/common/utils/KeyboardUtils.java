package com.zalnonex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
  
  /**
   * If the view is focusable in either mode, both are enabled, so requestFocus also works in touch
   * mode.
   */
  public static void showKeyboard(Context context, View view) {
    if (view.isFocusable() || view.isFocusableInTouchMode()) {
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
    }
    
    if (!view.isFocused())
      view.requestFocus();
    
    InputMethodManager imm = getInputMethodManager(context);
    if (imm != null)
      imm.showSoftInput(view, 0);
  }
  
  public static void hideKeyboard(Context context, View view) {
    InputMethodManager imm = getInputMethodManager(context);
    // The bare isActive() checks whether any view is served by the input method. Nothing is hidden
    // without a context.
    if (imm != null && imm.isActive())
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
  
  private static InputMethodManager getInputMethodManager(Context context) {
    // A null context gives no manager, so show and hide do nothing.
    return (context != null) ? (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
  }
  
  public static void setAdjustResize(Activity activity) {
    setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }
  
  public static void setAdjustPan(Activity activity) {
    setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }
  
  private static void setSoftInputMode(Activity activity, int softInputMode) {
	  if (activity != null) {
	      Window window = activity.getWindow();
	      if (window != null)
	        window.setSoftInputMode(softInputMode); 
	  }
  }

  /** Shows the soft keyboard for the view, with the view's own context. */
  public static void showKeyboard(View view) {
    showKeyboard(view.getContext(), view);
  }

  /** Hides the soft keyboard from the view's window. */
  public static void hideKeyboard(View view) {
    if (view != null)
      hideKeyboard(view.getContext(), view);
  }

  /** Hides the soft keyboard from the activity's window. */
  public static void hideKeyboard(Activity activity) {
    if (activity == null || activity.getWindow() == null)
      return;
    View focus = activity.getCurrentFocus();
    hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
  }

  /** True while the input method is serving a view (the keyboard is up). */
  public static boolean isKeyboardShowing(Context context) {
    InputMethodManager imm = getInputMethodManager(context);
    return imm != null && imm.isActive() && imm.isAcceptingText();
  }

  /** Hides the keyboard and gives the window back its default soft input mode. */
  public static void resetSoftInputMode(Activity activity) {
    hideKeyboard(activity);
    setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
  }
}
