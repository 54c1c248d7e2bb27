/*
 * Sets a window's navigation bar color and, on Android O and later when the theme is not dark,
 * turns on dark navigation bar icons.
 */
package com.zalnonex.common.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.zalnonex.res.theme.ThemeUtils

object StausBarUtils {

    fun setNagivationBarColor(window: Window, color: Int) {
        // The color only applies on Lollipop or later, and only after the translucent flags are
        // cleared and the window is allowed to draw the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS))
            window.navigationBarColor = color
        }
        val decor = window.decorView
        // The current visibility flags are read and only ORed into, so other system UI flags stay
        // set, and the value is written back even when unchanged.
        var vis = decor.systemUiVisibility
        // Dark navigation bar icons when the theme is light
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!ThemeUtils.isDarkTheme(decor.context)) {
                vis = vis or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        decor.systemUiVisibility = vis
    }
}
