/*
 * Builds Toasts whose view is the inflated toast_layout: a framed text with an optional icon.
 * makeCustomToast sets the frame, plain or tinted with textColor, then fills in or hides the icon
 * and sets the text. The tint and frame helpers and the API-level fallbacks below do that work.
 * The Toast is returned unshown, and the caller must call show().
 */
package com.zalnonex.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.cydelor.zclient.R;

public class CustomToast {
  private static boolean tintIcons = true;
  
  public static Toast makeToast(Context context, CharSequence text, int duration) {
    return makeCustomToast(context, text, null, -1, -1, duration, false, false);
  }
  
  @SuppressLint({"ShowToast"})
  @CheckResult
  public static Toast makeCustomToast(@NonNull Context context, @NonNull CharSequence text, Drawable icon, @ColorInt int textColor, @ColorInt int iconTint, int duration, boolean withIcon, boolean shouldTint) {
    // The empty text only creates the Toast with its duration; the real text goes into the custom
    // view set below.
    Toast currentToast = Toast.makeText(context, "", duration);
    View toastLayout = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
    TextView toastTextView = (TextView)toastLayout.findViewById(R.id.toast_text);
    ImageView toastImageView = (ImageView)toastLayout.findViewById(R.id.toast_icon);
    setBackgroundCompat(toastLayout,shouldTint ? getTintedFrame(context, textColor) : getDrawableCompat(context, R.drawable.toast_frame));
    if (withIcon) {
      // When withIcon is true, a null icon is rejected with IllegalArgumentException.
      if (icon == null)
        throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true"); 
      // The icon is drawn as the ImageView's background and tinted with iconTint, since tintIcons
      // is never changed here.
      setBackgroundCompat(toastImageView, tintIcons ? tint(icon, iconTint) : icon);
    } else {
      // The icon takes no space.
      toastImageView.setVisibility(View.GONE);
    } 
    toastTextView.setText(text);
    toastTextView.setTextColor(iconTint);
    currentToast.setView(toastLayout);
    return currentToast;
  }
  
  static Drawable tint(@NonNull Drawable input, @ColorInt int tintColor) {
    // SRC_IN keeps the drawable's shape and alpha but paints it in tintColor; the filter goes on
    // the passed drawable itself, which is also returned.
    input.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    return input;
  }
  
  static Drawable getTintedFrame(@NonNull Context context, @ColorInt int tintColor) {
    // The cast needs toast_frame to load as a nine-patch; any other drawable type throws
    // ClassCastException.
    NinePatchDrawable frame = (NinePatchDrawable)getDrawableCompat(context, R.drawable.toast_frame);
    return tint((Drawable)frame, tintColor);
  }
  
  static void setBackgroundCompat(@NonNull View view, Drawable background) {
    // setBackground exists from API 16; older versions use setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(background);
    } else {
      view.setBackgroundDrawable(background);
    } 
  }
  
  static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int id) {
    // Context.getDrawable exists from API 21; older versions go through Resources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      return context.getDrawable(id); 
    return context.getResources().getDrawable(id);
  }
}
