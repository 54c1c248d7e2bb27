/*
 * Callbacks the floating window manager fires on removal and click.
 */
package com.zalnonex.house.fw

import android.view.View

interface FloatingWindowListener {
    /**
     * 悬浮窗销毁回调
     */
    fun onDestroy(view: View)

    fun onFWClick()
}
