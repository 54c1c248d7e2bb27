/*
 * Gives a view rounded corners. getOutline builds a rectangle inset by the view's padding and
 * passes it with the radius to the outline. setViewRound installs this provider and turns on
 * clipping, so drawing is cut to that rounded shape.
 */
package com.zalnonex.house.utils

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Description: 设置view圆角
 */
class ViewRoundOutlineProvider(private val radius: Float? = null) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        // With no radius the outline is left untouched, so a provider built with the default null
        // radius rounds nothing.
        radius?.let {
            if (view == null) {
                return
            } else {
                val rect = when {
                    view.width > 0 && view.height > 0 -> {
                        Rect(
                            view.paddingStart,
                            view.paddingTop,
                            view.width - view.paddingEnd,
                            view.height - view.paddingBottom
                        )
                    }
                    else -> {
                        // When the view has no measured size yet, its visible on-screen bounds
                        // stand in for width and height; e.g. visible left 100, right 400 and end
                        // padding 10 give a right edge of 290.
                        val visibleRect = Rect().apply {
                            view.getGlobalVisibleRect(this)
                        }
                        Rect(
                            view.paddingStart,
                            view.paddingTop,
                            visibleRect.right - visibleRect.left - view.paddingEnd,
                            visibleRect.bottom - visibleRect.top - view.paddingBottom
                        )
                    }
                }
                outline?.setRoundRect(rect, radius)
            }
        }
    }

    companion object {
        //给View设置圆角
        fun setViewRound(view: View?, radius: Float) {
            view?.apply {
                outlineProvider = ViewRoundOutlineProvider(radius)
                clipToOutline = true
            }
        }
    }

}
