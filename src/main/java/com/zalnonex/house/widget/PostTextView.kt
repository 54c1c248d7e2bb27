/*
 * A TextView whose post() on API 24 and later queues the action on a main-looper Handler instead
 * of going through the view. It returns true even for a null action; older versions use the
 * default.
 */
package com.zalnonex.house.widget

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class PostTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        private val TAG = PostTextView::class.java.simpleName
    }

    /**
     * Created on the first post call.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun post(action: Runnable?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            action?.run { mainHandler.post(this) }
            true
        } else {
            super.post(action)
        }
    }
}
