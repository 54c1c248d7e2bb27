/*
 * Text view that centres its text and compound drawables as one block by giving the start and end
 * sides, and the top and bottom sides, the same padding. It measures the widest laid-out line and
 * the layout height, adds each drawable's intrinsic size plus the drawable padding, and uses half
 * of the space left over.
 */
package com.zalnonex.house.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.max

/**
 * 文字与四周drawable整体居中的TextView
 */
class DrawableCenterTextView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0,
		defStyleRes: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

	init {
		//去除默认文字上下paddings
		includeFontPadding = false
	}


	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// Padding is recomputed only when the width changes to a nonzero value; a height-only
		// change keeps the old padding.
		if (w != oldw && w != 0) {
			updateCenterPadding(w, h)
			invalidate()
		}
	}

	private fun updateCenterPadding(w: Int, h: Int) {
		// Uses the largest of the new size, the current size and the minimum size.
		val w = max(w, width.coerceAtLeast(minWidth))
		val h = max(h, height.coerceAtLeast(minHeight))
		//文本内容大小，drawable分开计算
		val textWidth = layout?.run{
			var max = 0f
			repeat(lineCount){
				max = max.coerceAtLeast(getLineWidth(it))
			}
			max
		}?: 0f
		val textHeight = layout?.height?.toFloat() ?: 0f
		val padding = compoundDrawablePadding
		// The array is in start, top, end, bottom order; a missing drawable adds nothing.
		val drawablesRect = compoundDrawablesRelative
		val drawableLeftWidth: Int? = drawablesRect[0]?.run{
			intrinsicWidth + padding
		}
		val drawableTopHeight: Int? = drawablesRect[1]?.run{
			intrinsicHeight + padding
		}
		val drawableRightWidth: Int? = drawablesRect[2]?.run{
			intrinsicWidth + padding
		}
		val drawableBottomHeight: Int? = drawablesRect[3]?.run{
			intrinsicHeight + padding
		}
		val showWidth = textWidth + (drawableLeftWidth?: 0) + (drawableRightWidth?: 0)
		val showHeightText = textHeight + (drawableTopHeight?: 0)
		val showHeightDrawable = 0 + (drawableBottomHeight?: 0)
		//求padding
		val paddingHorizontal = ((w - showWidth) / 2).toInt()
		val paddingVertical = ((h - (showHeightText + showHeightDrawable)) / 2).toInt()
		// When both computed paddings are zero, the existing padding is left unchanged.
		if (paddingHorizontal != 0 || paddingVertical != 0) {
			setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
		}
	}

}
