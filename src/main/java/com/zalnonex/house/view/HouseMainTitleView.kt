/*
 * Inflates a title bar and forwards its two taps to onMainTilteListener: miniRightMore calls
 * onAccept and miniRightBack calls onDismiss, and a null listener makes both taps do nothing.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalnonex.house.R
import kotlinx.android.synthetic.main.view_house_main_title.view.*

class HouseMainTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_house_main_title, this, true)
        miniRightMore.setOnClickListener {
            onMainTilteListener?.onAccept()
        }
        miniRightBack.setOnClickListener {
            onMainTilteListener?.onDismiss()
        }
    }

    var onMainTilteListener: NotifyClickListener? = null

    // True shows atvMore with the linedown glyph; false switches it to the more glyph but also
    // hides it, so that glyph is not seen until atvMore is made visible elsewhere.
    fun setMoreIcon(isIcon: Boolean) {
        if (isIcon) {
            atvMore.setText(R.string.glyph__linedown)
            atvMore.visibility = View.VISIBLE
        } else {
            atvMore.setText(R.string.glyph__more)
            atvMore.visibility = View.GONE
        }
    }

    // Sets the visibility of the whole bar, not just its title text.
    fun setTitleVisibility(visibility: Int) {
        this.visibility = visibility
    }
}
