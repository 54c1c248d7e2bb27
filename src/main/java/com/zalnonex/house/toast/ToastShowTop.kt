/*
 * Top toast holding a single message line: bindViews keeps the layout's text view,
 * setBackgroundStyle and setMessage restyle the inflated view, and showWithDuration sets the
 * duration and shows it. Styling and message are set before calling showWithDuration.
 */
package com.zalnonex.house.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zalnonex.house.R

/**
 * Description:在Top显示Toast
 */
class ToastShowTop(private val context: Context) : DialogTopForToast(context) {
    override fun getLayoutId(): Int {
        return R.layout.toast_house_green
    }

    override fun bindViews(view: View?) {
        view?.run {
            messageText = findViewById<View>(R.id.toastText) as TextView
        }
    }

    fun showWithDuration(duration: Int) {
        setDuration(duration)
        show()
    }

    @SuppressLint("ResourceType")
    fun setBackgroundStyle(@ColorRes colorRes: Int = 0, @ColorInt color: Int = 0, @DrawableRes drawableRes: Int = 0, drawable: Drawable? = null) {
        // Only the first nonzero or non-null argument is used, in the order colorRes, color,
        // drawableRes, drawable; e.g. colorRes set plus a drawable applies only the colour, and
        // all defaults leave the layout background. A color of 0 counts as unset.
        view?.run {
            if (colorRes != 0) {
                setBackgroundColor(ContextCompat.getColor(this@ToastShowTop.context, colorRes))
            } else if (color != 0) {
                setBackgroundColor(color)
            } else if (drawableRes != 0) {
                setBackgroundResource(drawableRes)
            } else if (drawable != null) {
                background = drawable
            }
        }
    }

    lateinit var messageText: TextView

    @SuppressLint("ResourceType")
    fun setMessage(@StringRes stringRes: Int, sequence: CharSequence?) {
        messageText?.run {
            // Hidden when there is nothing to show; a nonzero stringRes takes precedence over
            // sequence.
            if (stringRes == 0 && (sequence.isNullOrEmpty())) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                if (stringRes != 0) {
                    text = this@ToastShowTop.context.getString(stringRes)
                } else {
                    text = sequence
                }
            }
        }
    }
}
