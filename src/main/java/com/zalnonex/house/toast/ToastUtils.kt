/*
 * Shows short messages either as a standard platform Toast or through top-anchored views with a
 * fixed red or green background color, and wraps these into one-call helpers for specific room
 * events. Every entry point does nothing when the context is null. Text comes from the string
 * resource when its id is positive and from the given message otherwise.
 */
package com.zalnonex.house.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.zalnonex.house.R

object ToastUtils {

    /**
     * 默认的Toast效果
     */
    @SuppressLint("ResourceType")
    fun showToast(
        context: Context?,
        @StringRes stringRes: Int = 0,
        message: CharSequence? = null,
        @ColorRes colorRes: Int = 0,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        if (context != null) {
            // Example: stringRes 0 with message "Hi" shows "Hi"; any positive id wins over the
            // message.
            val text = if (stringRes > 0) context.getString(stringRes) else message
            val toast = Toast.makeText(context, text ?: message, duration)
            if (colorRes > 0) {
                // When the toast has no view the color is skipped; a colorRes of 0 also leaves the
                // default look.
                toast.view?.setBackgroundColor(ContextCompat.getColor(context, colorRes))
            }
            toast.show()
        }
    }

    /**
     * 房间红色背景色Toast
     */
    fun showRedToast(
        context: Context?, @StringRes stringRes: Int = 0, message: CharSequence? = null
    ) {
        if (context != null) {
            // A new view object is made for each call, and its background and message are set
            // before show(0).
            val top = ToastShowTop(context)
            top.setBackground(R.color.bg_color_e85d5a)
            top.message(stringRes, message)
            top.show(0)
        }
    }

    /**
     * 房间绿色背景色Toast
     */
    fun showGreenToast(
        context: Context?, @StringRes stringRes: Int = 0, message: CharSequence? = null
    ) {
        if (context != null) {
            val top = ToastShowTop(context)
            top.setBackground(R.color.bg_color_4aad64)
            top.message(stringRes, message)
            top.show(0)
        }
    }

    /**
     * 房间绿色背景色Toast
     */
    fun showGreenLeftToast(
        context: Context?,
        @StringRes stringRes: Int = 0, message: CharSequence? = null,
        @DrawableRes iconRes: Int = 0, iconDrawable: Drawable? = null,
        @DrawableRes bgRes: Int = 0, @ColorRes bgColor: Int = 0
    ) {
        if (context != null) {
            // Uses the ToastShowTopRight variant with the same green color and passes the icon and
            // background arguments through unchanged.
            val top = ToastShowTopRight(context)
            top.setBackground(R.color.bg_color_4aad64)
            top.message(stringRes, message)
            top.setIconAndBg(iconRes, iconDrawable, bgRes, bgColor)
            top.show(0)
        }
    }

    /**
     * 关闭麦位
     */
    fun raisehandCloseToast(context: Context?) {
        showRedToast(context, R.string.house_raisehand_close)
    }

    /**
     * 开启麦位
     */
    fun raisehandOpenToast(context: Context?) {
        showGreenToast(context, R.string.house_raisehand_open)
    }

    /**
     * 上麦被拒绝
     */
    fun rejectSpeakesToast(context: Context?, theme: String?) {
        // The theme is formatted into the string resource; with a null context the text is null,
        // but showRedToast returns early in that case anyway.
        showRedToast(context, 0, context?.getString(R.string.house_raisehand_theme, theme))
    }

    /**
     * 成为发言人
     */
    fun becomeSpeakesToast(context: Context?, name: String?) {
        showGreenToast(
            context, 0, context?.getString(R.string.house_become_speakes, name)
        )
    }

    /**
     * 分享房间Toast
     */
    fun shareHouseSucToast(context: Context?) {
        // Supplies only an icon resource and a background drawable resource; no icon drawable or
        // background color is given.
        showGreenLeftToast(
            context,
            R.string.house_sharesend_suc_text,
            iconRes = R.mipmap.icon_toast_right,
            bgRes = R.drawable.bg_icon_white_circle
        )
    }
}
