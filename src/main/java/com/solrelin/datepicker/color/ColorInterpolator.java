/*
 * Blends two colors channel by channel. The constructor and both setters cache the red, green and
 * blue parts through updateChannels, so interpolate only does arithmetic on each call. Alpha is
 * dropped, and Color.rgb returns an opaque color.
 */
package com.solrelin.datepicker.color;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorInterpolator {

    private int startRed, startBlue, startGreen, endRed, endBlue, endGreen;
    private int startColor, endColor;

    public ColorInterpolator(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        updateChannels();
    }

    public void setStartColor(@ColorInt int startColor) {
        this.startColor = startColor;
        updateChannels();
    }

    public void setEndColor(@ColorInt int endColor) {
        this.endColor = endColor;
        updateChannels();
    }

    private void updateChannels() {
        startRed = Color.red(startColor);
        startBlue = Color.blue(startColor);
        startGreen = Color.green(startColor);
        endRed = Color.red(endColor);
        endBlue = Color.blue(endColor);
        endGreen = Color.green(endColor);
    }

    public int interpolate(float fraction) {
        // Adding 0.5 before the int cast rounds the scaled difference. For example, start 0, end
        // 255 and fraction 0.5 give 127.5 + 0.5 = 128.
        int newRed = (int) (startRed + ((endRed - startRed) * fraction + 0.5));
        int newGreen = (int) (startGreen + ((endGreen - startGreen) * fraction + 0.5));
        int newBlue = (int) (startBlue + ((endBlue - startBlue) * fraction + 0.5));
        return Color.rgb(newRed, newGreen, newBlue);
    }
}
