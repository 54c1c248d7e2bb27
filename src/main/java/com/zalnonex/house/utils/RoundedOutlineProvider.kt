/*
 * Clips a view to a rounded rectangle inset by the view's padding. setRoundedOutline installs the
 * provider and turns on clipToOutline, after which the framework calls getOutline to get the
 * shape. With a null radius the outline is left untouched.
 */
package com.zalnonex.house.utils

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * OutlineProvider，用于设置view圆角
 */
class RoundedOutlineProvider(private val radius: Float? = null) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        radius?.let { radiusFloat ->
            view?.let { v ->
                val rect: Rect
                // Before layout the width or height is 0, so the size of the view's visible area
                // on screen is used instead. Example: a 200 by 100 view with 10 padding on every
                // side gives Rect(10, 10, 190, 90).
                if (v.width > 0 && v.height > 0) {
                    rect = Rect(v.paddingStart, v.paddingTop, v.width - v.paddingEnd, v.height - v.paddingBottom)
                } else {
                    val visibleRect = Rect()
                    v.getGlobalVisibleRect(visibleRect)
                    rect = Rect(
                        v.paddingStart, 
                        v.paddingTop,
                        visibleRect.right - visibleRect.left - v.paddingEnd,
                        visibleRect.bottom - visibleRect.top - v.paddingBottom
                    )
                }
                outline?.setRoundRect(rect, radiusFloat)
            }
        }
    }

    companion object {
        fun setRoundedOutline(view: View?, radius: Float) {
            view?.let { v ->
                v.outlineProvider = RoundedOutlineProvider(radius)
                // Without clipToOutline the outline would only shape the shadow, and the content
                // would still draw square corners.
                v.clipToOutline = true
            }
        }
    }
}
