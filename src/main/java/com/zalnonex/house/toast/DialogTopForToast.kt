/*
 * Base for full-width toasts at the screen top; construction inflates the subclass layout as the
 * toast view and hands it to bindViews.
 */
package com.zalnonex.house.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes

abstract class DialogTopForToast(context: Context) : Toast(context) {
    companion object {
        private val tag: String = DialogTopForToast::class.java.simpleName
    }

    init {
        view = LayoutInflater.from(context).inflate(getLayoutId(), null)
        setGravity(Gravity.FILL_HORIZONTAL or Gravity.CENTER_HORIZONTAL or Gravity.TOP, 0, 0)
        // 设置显示在全面屏的Top中最上层
        view?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Runs during superclass construction, so subclass fields assigned in bindViews must be
        // lateinit, without initializers, or the subclass's own initialization would overwrite
        // them.
        bindViews(view)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun bindViews(view: View?)
}
