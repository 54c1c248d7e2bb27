/*
 * Plays a 200 ms half turn about the view's center. It turns 0 to 180 degrees when isExpand is
 * false and 180 to 360 when it is true.
 */
package com.zalnonex.common.utils;

import android.view.View;
import android.view.animation.RotateAnimation;

public class ViewRotator {
  
  /**
   * 箭头旋转动画
   */
  public static void rotateView(View arrowIcon, boolean isExpand) {
    float xValue = arrowIcon.getWidth() / 2.0f;
    float yValue = arrowIcon.getHeight() / 2.0f;
    
    float startAngle = 0.0f;
    float endAngle = 180.0f;
    if (isExpand) {
      startAngle = 180.0f;
      endAngle = 360.0f;
    }
    
    RotateAnimation animation = new RotateAnimation(startAngle, endAngle, xValue, yValue);
    animation.setDuration(200);
    // Fill-after keeps the final angle, so the view stays turned after the animation ends.
    animation.setFillAfter(true);
    arrowIcon.startAnimation(animation);
  }
}
