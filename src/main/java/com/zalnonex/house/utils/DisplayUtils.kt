/*
 * Display-metric helpers for density, dp-to-px conversion, status-bar height and screen size, plus
 * helpers that tint drawables and image views. Status-bar height and screen width and height are
 * cached in process-wide fields after the first non-zero lookup. After that they are returned
 * without consulting the context passed in. getScreenHeight calls getStatusBarHeight, which in
 * turn uses dpToPx and getDensity for its fallback, so the height cache depends on the status-bar
 * cache. A null context yields 0 or null rather than an exception.
 */
package com.zalnonex.house.utils

import android.content.res.ColorStateList
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.zalnonex.res.theme.ThemeUtils

/**
 *
 * description 获取屏幕尺寸、密度、状态栏等显示相关的常用工具类
 */
object DisplayUtils {

    /**
     * These three caches are private to this object and are only ever assigned by the getters
     * below. Once one holds a non-zero value it is returned as is on every later call.
     */
    private var statusBarHeight = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var displayOrientation: Int = -1
    private var layoutOrientation: Int = -1
    private var pointerScale = 1f

    /**
     * The ratio of the current screen resolution to the standard screen resolution of 160dpi is:
     * 2.0 = high density screen (320dpi)
     * 1.0 = normal density screen (about 160dpi)
     * 0.75 = low density screen (120dpi)
     */
    fun getDensity(context: Context?): Float {
        // Stays 0 when the context, its resources or its display metrics are null.
        var res = 0f

        if (context != null) {
            context.resources?.displayMetrics?.run {
                res = density
            }
        }

        return res
    }

    /**
     * 把传入的 dp 值转换成 px 值，主要用于代码中设置尺寸时进行屏幕的适配
     */
    @JvmStatic
    fun dpToPx(context: Context?, dpVal: Float): Int {
        // With no context the dp value is simply truncated, as if the density were 1.
        if (context == null) return (dpVal).toInt()

        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 25 dp gives
        // 50.5, which becomes 50, and at density 1.5, 3 dp gives 5.
        return (dpVal * getDensity(context) + 0.5f).toInt()
    }

    /**
     * 获取状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        if (statusBarHeight == 0) {
            // With nothing cached and no context, the method returns 0 at once and skips the 25 dp
            // fallback.
            context ?: return 0
            try {
                context.applicationContext.resources.run {
                    // The platform's own status_bar_height dimen is looked up by name; an id of 0
                    // means it was not found, and the field stays 0.
                    val resourceId = getIdentifier("status_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        statusBarHeight = getDimensionPixelSize(resourceId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 默认 25dp
        if (statusBarHeight == 0) {
            // The fallback is stored in the cache too, so later calls return it even if a real
            // value could be resolved then.
            statusBarHeight = dpToPx(context, 25f)
        }

        return statusBarHeight
    }

    /**
     * 获取屏幕宽度（px）
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        // A width of 0 is never cached, so such a result is recomputed on the next call.
        if (screenWidth > 0) return screenWidth

        context ?: return 0

        // An Activity reads metrics from its window's default display; any other context uses its
        // resources' display metrics.
        return if (context is Activity) {
            val dm = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
            screenWidth.coerceAtLeast(0)
        } else {
            screenWidth = context.resources.displayMetrics.widthPixels
            screenWidth.coerceAtLeast(0)
        }
    }

    /**
     * 获取屏幕高度（px）
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        if (screenHeight > 0) return screenHeight

        context ?: return 0

        return if (context is Activity) {
            val dm = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(dm)
            // Subtracting the status bar gives the usable height; for example 2400 px of display
            // height minus a 96 px bar caches 2304.
            screenHeight = dm.heightPixels - getStatusBarHeight(context)
            screenHeight.coerceAtLeast(0)
        } else {
            screenHeight = context.resources.displayMetrics.heightPixels - getStatusBarHeight(context)
            screenHeight.coerceAtLeast(0)
        }
    }

    /**
     * Get tinted drawable by color.
     */
    @JvmStatic
    fun getTintedDrawable(
        context: Context?,
        @DrawableRes id: Int,
        @ColorRes color: Int,
    ): Drawable? {
        return context?.run {
            ContextCompat.getDrawable(context, id)?.let { drawable ->
                DrawableCompat.wrap(drawable).apply {
                    // Calling mutate() before tinting gives this drawable its own state, so other
                    // drawables loaded from the same resource keep their colour.
                    DrawableCompat.setTint(mutate(), ContextCompat.getColor(context, color))
                }
            }
        }
    }

    /**
     * Get tinted drawable by color attribute.
     */
    @JvmStatic
    fun getTintedDrawableByAttr(
        context: Context?,
        @DrawableRes id: Int,
        @AttrRes attr: Int,
    ): Drawable? {
        return context?.run {
            ContextCompat.getDrawable(context, id)?.let { drawable ->
                DrawableCompat.wrap(drawable).apply {
                    // The colour comes from a theme attribute resolved by ThemeUtils.getAttrColor
                    // rather than from a colour resource.
                    DrawableCompat.setTint(mutate(), ThemeUtils.getAttrColor(context, attr))
                }
            }
        }
    }

    /**
     * Set image tint and mode from theme attribute.
     * @param imageView ImageView
     * @param attr Int
     * @param mode Mode
     */
    @JvmStatic
    fun setImageTint(
        imageView: ImageView?,
        @AttrRes attr: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP,
    ) {
        imageView?.apply {
            // A single-colour state list applies the same tint in every view state; the mode
            // defaults to SRC_ATOP.
            imageTintList = ColorStateList.valueOf(ThemeUtils.getAttrColor(context, attr))
            imageTintMode = mode
        }
    }
}
