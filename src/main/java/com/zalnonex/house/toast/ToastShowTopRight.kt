/*
 * Top toast pairing a message with an icon: it uses the same background, message and show logic as
 * ToastShowTop and adds setImage for the icon view bound in bindViews.
 */
package com.zalnonex.house.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zalnonex.house.R

class ToastShowTopRight(private val context: Context) : DialogTopForToast(context) {
    override fun getLayoutId(): Int {
        return R.layout.toast_house_green_right
    }

    override fun bindViews(view: View?) {
        view?.run {
            messageText = findViewById<View>(R.id.toastText) as TextView
            messageImage = findViewById<View>(R.id.toastImage) as ImageView
        }
    }

    fun showWithDuration(duration: Int) {
        setDuration(duration)
        show()
    }

    @SuppressLint("ResourceType")
    fun setBackgroundStyle(@ColorRes colorRes: Int = 0, @ColorInt color: Int = 0, @DrawableRes drawableRes: Int = 0, drawable: Drawable? = null) {
        // Precedence is colorRes, color, drawableRes, drawable; the first set one wins and the
        // rest are ignored, while all-default arguments keep the layout background.
        view?.run {
            if (colorRes != 0) {
                setBackgroundColor(ContextCompat.getColor(this@ToastShowTopRight.context, colorRes))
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
            // With stringRes 0 and a null or empty sequence the text view is set to GONE;
            // otherwise it is shown with the resource string or, failing that, sequence.
            if (stringRes == 0 && (sequence.isNullOrEmpty())) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                if (stringRes != 0) {
                    text = this@ToastShowTopRight.context.getString(stringRes)
                } else {
                    text = sequence
                }
            }
        }
    }

    lateinit var messageImage: ImageView

    @SuppressLint("ResourceType")
    fun setImage(@DrawableRes imageRes: Int, drawable: Drawable?, @DrawableRes backgroundRes: Int, @ColorRes backgroundColorRes: Int) {
        // Icon and icon background are chosen independently: imageRes beats drawable,
        // backgroundRes beats backgroundColorRes, and a pair left at 0 or null keeps what the
        // layout set. E.g. showShareSentToast sets only an icon resource and a background
        // drawable.
        if (imageRes != 0) {
            messageImage.setImageResource(imageRes)
        } else if (drawable != null) {
            messageImage.setImageDrawable(drawable)
        }
        if (backgroundRes != 0) {
            messageImage.setBackgroundResource(backgroundRes)
        } else if (backgroundColorRes != 0) {
            messageImage.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        }
    }
}
