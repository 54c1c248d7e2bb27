/*
 * A ViewPager that ignores swipe gestures unless setCanScroll(true) is called, and can optionally
 * size its height to the current page. With measureHeight on, onMeasure first measures normally,
 * then remeasures the child at currentItem and takes its height according to the spec mode.
 * onSizeChanged requests focus whenever that height changes to a nonzero value.
 */
package com.zalnonex.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zalnonex.secret.sub.swipbackact.log.Logger2

/**
 * 不可滑动的ViewPager
 */
class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var measureHeight: Boolean = false

    private var canScroll: Boolean = false

    /**
     * 设置true 可滑动
     * 默认false 即不可滑动
     */
    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * 设置true 根据获取焦点再测量高度
     * 默认false 使用ViewPager原生的高度
     */
    fun setMeasureHeight(measureHeight: Boolean) {
        this.measureHeight = measureHeight
    }

    /**
     * 当view大小发生变化时设置请求获取焦点
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logger2.info("NoScrollViewPager", "onSizeChanged w:$w, oldw:$oldw, h:$h, oldh:$oldh")
        // Reacts only to a real change to a nonzero height.
        if (measureHeight && h != oldh && h != 0) {
            requestFocus()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measureHeight) {
            val currentView = getChildAt(currentItem)
            // With no child at that index, the default ViewPager measurement stands.
            currentView?.let {
                currentView.measure(widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(
                    getMeasuredWidth(),
                    resolveHeight(heightMeasureSpec, currentView)
                )
            }
        }
    }

    /**
     * 根据测量模式测量当前view高度
     */
    private fun resolveHeight(measureSpec: Int, currentView: View): Int {
        // EXACTLY uses the parent's size, AT_MOST caps the child's height (a child of 800 with a
        // limit of 600 gives 600), and UNSPECIFIED takes the child's height.
        var result = 0
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        when (specMode) {
            View.MeasureSpec.UNSPECIFIED -> {
                result = currentView.measuredHeight
            }
            View.MeasureSpec.AT_MOST -> {
                result = currentView.measuredHeight
                result = minOf(result, specSize)
            }
            View.MeasureSpec.EXACTLY -> result = specSize
        }
        return result
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When canScroll is false, super never sees the event and false is returned, so the pager
        // neither drags nor consumes the touch.
        return canScroll && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return canScroll && super.onInterceptTouchEvent(ev)
    }

}
