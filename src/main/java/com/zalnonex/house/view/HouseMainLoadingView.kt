/*
 * Shows a loading view whose animation is started and cancelled together with its visibility. show
 * and hide act only when visibility actually changes, so repeated calls do not restart or cancel
 * the animation again. If the view is already visible, show does nothing, including not starting
 * the animation.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalnonex.house.R
import kotlinx.android.synthetic.main.view_house_main_loading.view.*

class HouseMainLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_house_main_loading, this, true)
    }

    fun show() {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            houseLoadingImage.playAnimation()
        }
    }

    fun hide() {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            houseLoadingImage.cancelAnimation()
        }
    }
}
