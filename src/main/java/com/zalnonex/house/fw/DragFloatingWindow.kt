/*
 * Moves an overlay window by touch: a press held still for 100 ms becomes a drag that shifts the
 * window's layout params by the finger's travel, and releasing after a drag snaps the window to
 * the left or right edge. OnDragTouchListener writes the shared gesture fields, the delayed
 * long-press check reads them, and the position helpers push the result through the window
 * manager. Subclasses must set mContext, the window manager, params, view and mFloatWidth before a
 * gesture arrives, and can override callOnClick to react to taps.
 */
package com.zalnonex.house.fw

import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import kotlin.math.abs

/**
 * description:悬浮窗基类，滑动，点击，长按...
 */
open class DragFloatingWindow {
    companion object {
        val TAG by lazy {
            DragFloatingWindow::class.java.simpleName
        }
    }

    /**
     * Created on first access and bound to that thread's looper; it only carries the delayed
     * long-press check posted on touch down.
     */
    protected val mHandler by lazy {
        Handler()
    }
    private val statusBarHeight by lazy {
        DisplayUtils.getStatusBarHeight(mContext)
    }
    /**
     * Screen sizes are read once, on first access, so mContext must already be set; later size
     * changes are not picked up.
     */
    protected val screenWidth by lazy {
        DisplayUtils.getScreenWidth(mContext)
    }
    protected val screenHeight by lazy {
        DisplayUtils.getScreenHeight(mContext)
    }

    protected var mWindowManager: WindowManager? = null
    protected var mLayoutParams: WindowManager.LayoutParams? = null
    protected var mFloatView: ViewGroup? = null
    protected lateinit var mContext: Context
    /**
     * Width of the floating view in pixels; the right-edge snap places the window at screenWidth
     * minus this value.
     */
    protected var mFloatWidth = 0
    protected var mFloatHeight = 0

    /**
     * Window position captured on touch down; drag and snap add the finger's offset to this saved
     * value rather than to the current params.
     */
    var lastParamX = 0
        protected set
    var lastParamY = 0
        protected set
    private var lastDownX = 0f
    private var lastDownY = 0f
    private var lastDownTime: Long = 0
    /**
     * Gesture state shared between the touch listener and the delayed check; the isLongTouch field
     * is what unlocks dragging.
     */
    private var isTouching = false
    private var isTouchMoveing = false
    private var isLongTouch = false

    /**
     * 判断是否为长点击
     */
    fun isLongTouch(): Boolean {
        // True only while the finger is down, no drag has started and at least 100 ms have passed
        // since touch down; the check posted on ACTION_DOWN calls this after exactly that delay.
        val curTime = System.currentTimeMillis()
        return isTouching && !isTouchMoveing && curTime - lastDownTime >= 100
    }

    private fun isTouchSlop(x: Float, y: Float): Boolean {
        // A move still counts as a tap while both raw offsets from the down point stay under 10
        // px, e.g. 9 px right and 4 px down still counts, 10 px does not.
        return abs(x - lastDownX) < 10f
                && abs(y - lastDownY) < 10f
    }

    /**
     * 点击悬浮框自己处理
     */
    open fun callOnClick() {
        LogUtils.d(TAG, "callOnClick , hashCode:${hashCode()}")
    }

    /**
     * 更新悬浮框位置
     */
    private fun updateFloatPosition(distancX: Float, distancY: Float) {
        val manager = mWindowManager
        if (manager != null) {
            val params = mLayoutParams
            if (params != null) {
                // Offsets are truncated toward zero, so a 3.7 px drag moves the window by 3 px.
                params.x = lastParamX + distancX.toInt()
                params.y = lastParamY + distancY.toInt()
                mFloatView?.apply {
                    manager.updateViewLayout(this, params)
                }
            }
        }
    }

    /**
     * 悬浮框吸附到屏幕左侧或右侧
     */
    private fun floatAdsorptionPosition(distanceY: Float, isRight: Boolean) {
        val manager = mWindowManager
        if (manager != null) {
            val params = mLayoutParams
            if (params != null) {
                if (isRight) {
                    // Example: a 1080 px screen and a 300 px float put the window at x = 780; the
                    // left side uses a fixed 8 px margin.
                    params.x = screenWidth - mFloatWidth
                } else {
                    params.x = 8
                }
                // Only x is snapped; y keeps the vertical travel of the drag.
                params.y = lastParamY + distanceY.toInt()
                mFloatView?.apply {
                    manager.updateViewLayout(this, params)
                }
            }
        }
    }

    inner class OnDragTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // The event is always consumed, even without layout params, so touches never pass
            // through to views below.
            mLayoutParams ?: return true
            event ?: return true
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                    lastDownTime = System.currentTimeMillis()
                    lastDownX = event.rawX
                    lastDownY = event.rawY
                    lastParamX = mLayoutParams!!.x
                    lastParamY = mLayoutParams!!.y

                    // Decides 100 ms later whether the press became a long touch; until then moves
                    // are filtered or ignored.
                    mHandler.postDelayed({
                        if (isLongTouch()) {
                            isLongTouch = true
                        }
                    }, 100)

                }
                MotionEvent.ACTION_MOVE -> {
                    val tempDownX = event.rawX
                    val tempDownY = event.rawY
                    if (!isLongTouch && isTouchSlop(tempDownX, tempDownY)) {
                        //非长点击，并且滑动未超过滑动因子，过滤move事件
                        return true
                    }
                    // Moves past the slop before the 100 ms check do nothing, and since they don't
                    // set isTouchMoveing the check still grants the long touch.
                    if (isLongTouch) {
                        //保证当前为长点击，才处理move事件
                        val dx = tempDownX - lastDownX
                        val dy = tempDownY - lastDownY
                        // The offset is measured from the down point, not the previous move, and
                        // added to the position saved on down, so moves don't accumulate.
                        updateFloatPosition(dx, dy)
                        isTouchMoveing = true
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    isTouching = false
                    if (isLongTouch) {
                        //重置状态
                        isLongTouch = false
                    }
                    val curX = event.rawX
                    val curY = event.rawY
                    val isTouchSlop = isTouchSlop(curX, curY)
                    // Snapping happens only if a drag moved the window; the side comes from the
                    // release point, e.g. rawX 600 on a 1080 px screen is past 540 and snaps
                    // right.
                    if (isTouchMoveing) {
                        isTouchMoveing = false
                        if (curX < screenWidth / 2) {
                            floatAdsorptionPosition(curY - lastDownY, false)
                        } else {
                            floatAdsorptionPosition(curY - lastDownY, true)
                        }
                    }
                    // A release or cancel within 10 px of the down point is a click whatever the
                    // hold time, including a drag that ends near its start.
                    if (isTouchSlop) {
                        callOnClick()
                    }
                }
            }
            return true
        }
    }

    /**
     * Base removal only cancels a pending long-press check; subclasses remove the view itself.
     */
    open fun removeFloatWindowView(tag: String?) {
        LogUtils.v(TAG, "removeFloatWindowView mFloatView:${mFloatView},tag:${tag}${", hashCode:${hashCode()}"}")

        mHandler.removeCallbacksAndMessages(null)
    }

    open fun destroy() {
        // Drops pending callbacks and the window references; mContext and the cached screen sizes
        // are kept.
        mHandler.removeCallbacksAndMessages(null)
        mWindowManager = null
        mLayoutParams = null
        mFloatView = null
    }
}
