/*
 * Single-line text view that scrolls its text as a marquee once setMarqueeAttr is called, and
 * always reports itself focused so the scrolling keeps running.
 */
package com.zalnonex.house.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AppMarqueeTextView : AppCompatTextView {
	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
	private var marqueeRepeatLimit = -1

	fun setMarqueeAttr(){

		this.apply{
			ellipsize = TextUtils.TruncateAt.MARQUEE
			// A repeat limit of -1 makes the marquee repeat without end.
			setMarqueeRepeatLimit(marqueeRepeatLimit)
			isSingleLine = true
		}
	}

	override fun isFocused(): Boolean {
		//always true for text scrolling.
		return true
	}
}
