/*
 * Top toast with a text view and an image view from its own layout; it has no setters, so callers
 * fill messageText and messageImage directly after construction.
 */
package com.zalnonex.house.toast

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalnonex.house.R

class ToastShowTopLeft(private val context: Context) : DialogTopForToast(context) {
    override fun getLayoutId(): Int {
        return R.layout.toast_house_green_left
    }

    override fun bindViews(view: View?) {
        view?.run {
            messageText = findViewById<View>(R.id.toastText) as TextView
            messageImage = findViewById<View>(R.id.toastImage) as ImageView
        }
    }


    lateinit var messageText: TextView
    lateinit var messageImage: ImageView
}
