package com.zalnonex.house.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zalnonex.house.R
import com.zalnonex.house.utils.DisplayUtils

/**
 * Body of the loading dialog: a spinner over an optional message. dialogWidth is the width the
 * dialog is limited to, a third of the screen.
 */
class CusLoadingDialog(context: Context) : LinearLayout(context) {

    private val messageText: TextView
    val dialogWidth: Int = DisplayUtils.getScreenWidth(context) / 3

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.padding_18)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.bg_dialog_white)
        addView(ProgressBar(context))
        messageText = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.text_color_33373a))
            visibility = View.GONE
        }
        addView(messageText)
    }

    /** The message from its resource id, else the text; with neither the spinner shows alone. */
    fun setMessage(@StringRes messageRes: Int = 0, message: String? = null) {
        val text = if (messageRes != 0) context.getString(messageRes) else message
        messageText.text = text
        messageText.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }
}
