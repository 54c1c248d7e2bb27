/*
 * Draws a horizontal divider whose background color comes from the item_line_res attribute in XML,
 * falling back to the theme's HouseDialogLineColor when the attribute is absent.
 */
package com.zalnonex.house.dialog

import com.zalnonex.res.theme.ThemeUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zalnonex.house.R

/**
 * 用于水平分割线
 */
class DialogHLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    init {
        applyAttributes(context, attrs)
    }

    /**
     * 应用自定义属性
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val resources = context.resources
        var resColor: Int = ThemeUtils.getAttrColor(context, R.attr.HouseDialogLineColor)
        resources.getDimensionPixelSize(R.dimen.line_meeting_h)
         attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.DialogItemHLine).apply {
                try {
                    // getColor returns the theme fallback when the attribute is unset; the finally
                    // block recycles the typed array even if reading throws.
                    resColor = getColor(R.styleable.DialogItemHLine_item_line_res, resColor)
                } finally {
                    recycle()
                }
            }
        }

        val color = resColor
        setBackgroundColor(color)
    }
}
