/*
 * Entry points for the app's toasts: one plain system text toast with an optional text colour, and
 * top-of-screen custom toasts built from ToastShowTop or ToastShowTopRight with a fixed background
 * colour resource and short duration. The named wrappers pick the message resource or format it
 * with a name, and each entry point does nothing when the context is null.
 */
package com.zalnonex.house.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zalnonex.house.R

object ToastHelper {

    @SuppressLint("ResourceType")
    fun showTextToast(
        context: Context?,
        @StringRes stringRes: Int = 0,
        sequence: CharSequence? = null,
        @ColorRes colorRes: Int = 0,
        duration: Int = Toast.LENGTH_SHORT //0,1
    ) {
        if (context == null) return
        // A nonzero stringRes wins over sequence; e.g. stringRes 0 with sequence "Hi" shows "Hi".
        val string: CharSequence? = if (stringRes != 0) context.getString(stringRes) else sequence
        val toast: Toast = Toast.makeText(context, string ?: sequence, duration)
        // The text colour is applied only when the toast has a view that is a ViewGroup whose
        // first child is a TextView; otherwise the colour is skipped without error.
        if (colorRes != 0) {
            toast.view?.let {
                if (it is ViewGroup) {
                    val viewGroup: ViewGroup = it
                    (viewGroup.getChildAt(0) as? TextView)?.setTextColor(ContextCompat.getColor(context, colorRes))
                }
            }
        }
        toast.show()
    }

    fun showErrorToast(context: Context?, @StringRes stringRes: Int = 0, sequence: CharSequence? = null) {
        context?.run {
            val toast = ToastShowTop(this)
            // The background and message are set on the inflated view before showing; setMessage
            // hides the text view when both stringRes and sequence are empty.
            toast.setBackgroundStyle(colorRes = R.color.bg_color_e85d5a)
            toast.setMessage(stringRes, sequence)
            toast.showWithDuration(Toast.LENGTH_SHORT)
        }

    }

    fun showSuccessToast(context: Context?, @StringRes stringRes: Int = 0, sequence: CharSequence? = null) {
        context?.run {
            val toast = ToastShowTop(this)
            toast.setBackgroundStyle(colorRes = R.color.bg_color_4aad64)
            toast.setMessage(stringRes, sequence)
            toast.showWithDuration(Toast.LENGTH_SHORT)
        }
    }

    @SuppressLint("ResourceType")
    fun showRightToast(
        context: Context?,
        @StringRes stringRes: Int = 0,
        sequence: CharSequence? = null,
        @DrawableRes iconRes: Int = 0,
        drawable: Drawable? = null,
        @DrawableRes backgroundRes: Int = 0,
        @ColorRes backgroundColorRes: Int = 0
    ) {
        context?.run {
            // backgroundRes and backgroundColorRes style only the icon's ImageView; the toast body
            // always gets the same colour resource as showSuccessToast.
            val toast = ToastShowTopRight(this)
            toast.setBackgroundStyle(colorRes = R.color.bg_color_4aad64)
            toast.setMessage(stringRes, sequence)
            toast.setImage(iconRes, drawable, backgroundRes, backgroundColorRes)
            toast.showWithDuration(Toast.LENGTH_SHORT)
        }

    }

    fun showRaiseHandClosedToast(context: Context?) {
        showErrorToast(context, R.string.house_raisehand_close)
    }

    fun showRaiseHandOpenToast(context: Context?) {
        showSuccessToast(context, R.string.house_raisehand_open)
    }

    fun showRaiseHandThemeToast(context: Context?, name: String?) {
        // Passes stringRes 0 so the formatted sequence is used; with a null context getString is
        // skipped and showErrorToast returns without showing.
        showErrorToast(context, 0, context?.getString(R.string.house_raisehand_theme, name))
    }

    fun showBecomeSpeakerToast(context: Context?, name: String?) {
        showSuccessToast(context, 0, context?.getString(R.string.house_become_speakes, name))
    }

    fun showRoleManagerToast(context: Context?, name:String?) {
        showSuccessToast(context, 0, context?.getString(R.string.house_role_manager_toast, name))
    }

    fun showShareSentToast(context: Context?) {
        showRightToast(
            context,
            R.string.house_sharesend_suc_text,
            iconRes = R.mipmap.icon_toast_right,
            backgroundRes = R.drawable.bg_icon_white_circle
        )
    }
}
