/*
 * Floating window whose TouchListener turns raw touch events into taps, held-press drags and side
 * snapping. Subclasses must set context, windowManager, layoutParams and floatView; onTouch
 * ignores events without layoutParams, and the move helpers do nothing while any window field is
 * null. A press held 100 ms sets isMoving, moves then shift the window by the finger's offset from
 * the down point, and release snaps it left or right. release clears the window fields and pending
 * handler callbacks.
 */
package com.zalnonex.house.fw

import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import kotlin.math.abs

/**
 * 悬浮窗
 */
open class FloatView  {
        companion object {
            /**
             * Uses the class literal, so subclasses log under this class's simple name too.
             */
            private val tagProvider: String by lazy {
                FloatView::class.java.simpleName
            }
            val TAG: String
                get() = tagProvider
        }

        /**
         * The lazy display values below read this on first use, which is in the ACTION_UP branch
         * after a drag, so it must be set before then.
         */
        protected lateinit var context: Context

        protected var windowManager: WindowManager? = null
        protected var layoutParams: WindowManager.LayoutParams? = null
        protected var floatView: ViewGroup? = null

        protected var viewWidth = 0    //view的宽度
        protected var viewHeight = 0    //view的高度

        private var downX = 0f    //按下时x轴坐标
        private var downY = 0f    //按下时y轴坐标

        /**
         * Window position captured at ACTION_DOWN; moveTo and snapToEdge add the finger offset to
         * it, not to the current position.
         */
        protected var startX = 0    //view在x轴的坐标
        protected var startY = 0    //view在y轴的坐标

        /**
         * isPressed spans down to up or cancel; isMoving, set by the delayed check, enables
         * dragging; isDragging records that a move was applied and triggers snapping.
         */
        private var isPressed = false
        private var isDragging = false
        private var isMoving = false

        private var pressTime = 0L

        /**
         * Created on first use with the calling thread's looper; it runs the delayed long-press
         * check.
         */
        protected val handler: Handler by lazy { Handler() }

        private val screenWidth: Int by lazy { DisplayUtils.getStatusBarHeight(context) }
        protected val screenHeight: Int by lazy { DisplayUtils.getScreenWidth(context) }
        protected val statusBarHeight: Int by lazy { DisplayUtils.getScreenHeight(context) }


        /**
         * 手动触发点击
         */
        open fun performClick() {
            Logger2.debug(TAG, "callOnClick , hashCode:${hashCode()}")
        }

        /**
         * 删除悬浮窗
         */
        open fun removeFloatWindowView(tag: String) {
            Logger2.info(TAG, "removeFloatWindowView mFloatView:${floatView},tag:$tag, hashCode:${hashCode()}")
            // Passing null drops every pending callback and message, including a long-press check
            // posted at ACTION_DOWN.
            handler.removeCallbacksAndMessages(null)
        }

    open fun release() {
        handler.removeCallbacksAndMessages(null)
        windowManager = null
        layoutParams = null
        floatView = null
    }

        /**
         * 更新悬浮窗位置
         * @param deltaX 相对触摸点移动的偏移量
         * @param deltaY 相对触摸点移动的偏移量
         */
        private fun moveTo(deltaX: Float, deltaY: Float) {
            // With startX 40 and a finger offset of 120.7, lp.x becomes 160, since toInt
            // truncates.
            windowManager?.let { wm ->
                layoutParams?.let { lp ->
                    lp.x = startX + deltaX.toInt()
                    lp.y = startY + deltaY.toInt()
                    floatView?.let { view ->
                        wm.updateViewLayout(view, lp)
                    }
                }
            }
        }

        /**
         * 悬浮窗贴边逻辑
         * @param deltaX 相对触摸点在y轴移动的偏移量
         * @param isPositive 是否吸附在窗口的最右侧
         */
        private fun snapToEdge(deltaX: Float, isPositive: Boolean) {
            windowManager?.let { wm ->
                layoutParams?.let { lp ->
                    if (isPositive) {
                        //view基于window的Gravity.TOP|Gravity.LEFT定位，所以最右侧位置为：屏幕宽度 - view的宽度
                        lp.x = screenHeight - viewWidth
                    } else {
                        // The left snap leaves the window 8 px from x 0.
                        lp.x = 8
                    }

                    // The vertical offset passed in still applies, so snapping keeps the height
                    // the drag reached.
                    lp.y = startY + deltaX.toInt()
                    floatView?.let { view ->
                        wm.updateViewLayout(view, lp)
                    }
                }


            }
        }

        /**
         * 是否是点击
         * @param x 当前触摸点相对屏幕原点坐标
         * @param y 当前触摸点相对屏幕原点坐标
         * @return true:是点击事件
         */
        private fun isClickInRange(x: Float, y: Float): Boolean {
            // Strictly under 10 px on both axes: an offset of 9.9 counts as a tap, 10 does not.
            return abs(x - downX) < 10 && abs(y - downY) < 10
        }

        /**
         * 是否是长按事件
         */
        private fun isLongPressReached(): Boolean {
            val now = System.currentTimeMillis()
            // Needs the finger still down 100 ms after DOWN and no move applied yet; lifting
            // earlier leaves isMoving false.
            return isPressed && !isDragging && (now - pressTime >= 100L)
        }

        inner class TouchListener : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                layoutParams?.let {lp ->

                    when (event?.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {  // 手指落下屏幕
                            isPressed = true
                            pressTime = System.currentTimeMillis()

                            downX = event.rawX
                            downY = event.rawY
                            startX = lp.x
                            startY = lp.y

                            handler.postDelayed({
                                if (isLongPressReached()) {
                                    isMoving = true
                                }
                            }, 100L)
                        }


                        MotionEvent.ACTION_MOVE -> {  // 手指在屏幕移动
                            val currentX = event.rawX
                            val currentY = event.rawY
                            // Jitter under 10 px before the hold completes is swallowed; larger
                            // moves without isMoving also do nothing, so only a held press starts
                            // a drag.
                            if (!isMoving && isClickInRange(currentX, currentY)) return true

                            if (isMoving) {
                                moveTo(currentX - downX, currentY - downY)
                                isDragging = true
                            }
                        }

                        MotionEvent.ACTION_CANCEL,  // 事件被取消
                        MotionEvent.ACTION_UP -> {  // 手指离开屏幕
                            isPressed = false
                            if (isMoving) isMoving = false

                            val offsetX = event.rawX
                            val offsetY = event.rawY
                            val deltaY = offsetY - downY
                            val isClick = isClickInRange(offsetX, offsetY)  // 是否是点击事件

                            // 如果拖动就执行view贴边逻辑
                            if (isDragging) {
                                isDragging = false
                                // The integer half of screenHeight picks the side: with 1080, a
                                // release at raw x 539 snaps left and at 540 snaps right.
                                if (offsetX < screenHeight / 2) {
                                    snapToEdge(deltaY, false)
                                } else {
                                    snapToEdge(deltaY, true)
                                }
                            }

                            // Also fires on ACTION_CANCEL, and after a drag that ended within 10
                            // px of the down point.
                            if (isClick) {
                                performClick()
                            }
                        }
                    }
                    // Consumes every event so the view keeps receiving the rest of the gesture.
                    return true
                }
                // Reached only when layoutParams is null; the event is still consumed.
                return true
            }
        }

    }
