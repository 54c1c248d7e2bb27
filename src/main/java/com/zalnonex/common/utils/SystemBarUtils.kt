/*
 * Styles a window's navigation bar. On Lollipop and later it clears the translucent status and
 * navigation flags, asks the window to draw the system bar backgrounds, and sets the navigation
 * bar color. On Oreo and later with a theme that is not dark, it adds the light navigation bar
 * flag so the bar's icons are drawn dark. With a dark theme the visibility bits are written back
 * unchanged, so a light flag set earlier stays.
 */
package com.zalnonex.common.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.zalnonex.res.theme.ThemeUtils

/**
 * 对于 Android 8.0 或更高版本的设备，并且系统处于浅色主题下，
 * 我们需要将系统 UI 标志设置为 SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR。
 */
object SystemBarUtils {

    /**
     * Both translucency flags are combined into one mask, so a single clearFlags call removes
     * both.
     */
    private const val windowSystemStatusFlag =
            (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

    fun applySystemBarStyle(window: Window, @ColorInt navigationBarColor: Int) {

        // A translucent bar ignores navigationBarColor, so the flags are cleared before
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added and the color is set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 清除半透明状态栏以及半透明导航栏
            window.clearFlags(windowSystemStatusFlag)

            // 为 WindowManager.LayoutParams 添加表示系统栏背景的标志
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 设置 导航栏颜色
            window.navigationBarColor = navigationBarColor
        }

        val decorView = window.decorView
        // The existing visibility bits are read first, so the OR below keeps flags set elsewhere.
        val systemUiVis = decorView.systemUiVisibility
        decorView.systemUiVisibility =
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !ThemeUtils.isDarkTheme(decorView.context)) {
                systemUiVis.or(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            } else {
                systemUiVis
            }
    }
}
