/*
 * Right-side title area with a more button and a back button, each forwarding its click to
 * onRightListener. It also has helpers to swap the more glyph and to set the view's visibility.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zalnonex.house.R
import com.cydelor.zclient.ui.text.GlyphTextView

//右部视图-(返回到小房间/更多)
class MiniTitleRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onRightListener: OnMiniTitleRightListener? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_minititle_right, this, true)
        findViewById<FrameLayout>(R.id.miniRightMore).setOnClickListener {
            // Clicks made before a listener is set are silently dropped.
            onRightListener?.onMoreClick()
        }

        findViewById<FrameLayout>(R.id.miniRightBack).setOnClickListener {
            onRightListener?.onBackClick()
        }
    }

    fun setMoreIcon(isCloseIcon: Boolean) {
        // True shows the line-down glyph, false the usual more glyph.
        if (isCloseIcon) {
            findViewById<GlyphTextView>(R.id.atvMore).setText(R.string.glyph__linedown)
        } else {
            findViewById<GlyphTextView>(R.id.atvMore).setText(R.string.glyph__more)
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
     */
    fun isShowRightView(visibility: Int) {
        this@MiniTitleRightView.visibility = visibility
    }
}
