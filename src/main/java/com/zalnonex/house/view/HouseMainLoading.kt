/*
 * Vertical container that inflates the loading layout and shows or hides itself. It starts the
 * Lottie animation when it becomes visible and cancels it when it is hidden.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.zalnonex.house.R

//loading view 缓冲动画
class HouseMainLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_house_main_loading, this, true)
    }

    fun showLoadingDialog() {
        // The visibility checks make repeated show or dismiss calls do nothing, so the animation
        // is not restarted or cancelled twice.
        if (visibility != VISIBLE) {
            visibility = VISIBLE
            findViewById<LottieAnimationView>(R.id.houseLoadingImage).playAnimation()
        }
    }

    fun dismissLoadingDialog() {
        if (visibility == VISIBLE) {
            visibility = GONE
            findViewById<LottieAnimationView>(R.id.houseLoadingImage).cancelAnimation()
        }
    }
}
