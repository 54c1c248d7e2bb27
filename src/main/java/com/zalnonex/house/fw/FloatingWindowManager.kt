/*
 * Keeps one app-wide overlay window whose container is inflated once and whose content layout is
 * swapped in on each fresh show. showUpdateFloatWindow is the entry point: it checks overlay
 * permission, then either refreshes the window already shown or removes it and builds the window
 * manager, params and view in that order before adding the view. isShowFloating() guards update
 * and removal, and the stored FloatingWindowListener hears about clicks and removal until destroy
 * clears it.
 */
package com.zalnonex.house.fw

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.zalnonex.house.R
import com.zalnonex.house.utils.ViewRoundOutlineProvider
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * description: 悬浮窗Manager
 */
class FloatingWindowManager : DragFloatingWindow() {

    companion object {
        private val TAG = FloatingWindowManager::class.java.simpleName

        /**
         * Single shared instance created on first use under a lock, so window state carries over
         * between shows until destroy.
         */
        val instance: FloatingWindowManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FloatingWindowManager()
        }
    }

    /**
     * Set after a successful show and cleared on removal, denied permission or destroy;
     * isShowFloating() also requires every reference and exactly one child.
     */
    private var isShowFloating = false
    private var mFWListener: FloatingWindowListener? = null

    private fun initWindowManager() {
        if (mWindowManager == null) {
            // Fetched once and kept; a failed cast leaves it null, which turns later addView and
            // update calls into no-ops.
            mWindowManager = mContext.applicationContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        }
    }

    private fun initLayoutParams() {
        // Params are built only once, so the window's last position is reused by the next show
        // until destroy clears them.
        if (mLayoutParams != null) {
            return
        }
        // Inflates the container before the params exist, so the view is ready when
        // showUpdateFloatWindow adds it.
        initFloatWindowView()
        mLayoutParams = WindowManager.LayoutParams().apply {
            // API 26 and later require the overlay type for app windows drawn over other apps;
            // older releases use the phone type.
            type = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            packageName = mContext.applicationContext.packageName
            format = PixelFormat.RGBA_8888
            /**设置flag,
             * NOT_FOCUSABLE：不抢夺/获取焦点
             * NOT_TOUCH_MODAL：不阻塞事件传递到后面的窗口, */
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

            /**设置悬浮框的长度和宽度,可以为固定大小,可以为wrap_content,match_parent*/
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT

            /**调整悬浮框显示的停靠位置为左侧置顶*/
            gravity = Gravity.START or Gravity.TOP

            // These dimensions only set the starting position and the right-edge snap; the window
            // itself stays WRAP_CONTENT.
            mFloatWidth = mContext.resources.getDimensionPixelSize(R.dimen.float_window_video_width)
            mFloatHeight = mContext.resources.getDimensionPixelSize(R.dimen.float_window_video_height)
            /**通过设置x，y来初始化悬浮框所弹出的位置*/
            x = screenWidth - mFloatWidth
            // With START|TOP gravity, x and y count from the top-left, so this starts the window
            // in the bottom-right corner, e.g. 1080 - 300 = 780 across.
            y = screenHeight - mFloatHeight
        }
    }


    /**
     * 添加悬浮框，点击等事件消费流程
     */
    private fun initFloatWindowView() {
        if (mFloatView != null) {
            return
        }
        // Inflated without a parent so the window manager can own it; a root that is not a
        // ViewGroup leaves it null, and the drag listener on the container serves every content
        // layout.
        mFloatView = LayoutInflater.from(mContext).inflate(R.layout.layout_fw_cardview, null) as? ViewGroup
        mFloatView?.setOnTouchListener(OnDragTouchListener())
    }

    private fun initFloatWindowView(@LayoutRes layoutResId: Int, widthVal: Int, heightVal: Int) {
        initFloatWindowView()
        mFloatView?.apply {
            val dragView = LayoutInflater.from(mContext).inflate(layoutResId, null)
            // Clears previous content so the container holds exactly one child, which
            // isShowFloating() checks.
            removeAllViews()
            addView(dragView, ViewGroup.LayoutParams(widthVal, heightVal))
        }
    }

    /**
     * 当前业务是否有悬浮框标志:
     */
    fun isShowFloating(): Boolean {
        // Any missing reference, a child count other than one, or a cleared flag makes the window
        // count as not shown.
        return mWindowManager != null && mLayoutParams != null && mFloatView != null && mFloatView!!.childCount == 1 && isShowFloating
    }

    /**
     * 显示或更新悬浮框
     */
    @SuppressLint("ResourceType")
    fun showUpdateFloatWindow(context: Context, @LayoutRes layoutResId: Int, listener: FloatingWindowListener?): View? {
        mContext = context.applicationContext
        LogUtils.v(TAG, "showUpdateFloatWindow 10,layoutResId:${layoutResId}, mFloatView:${mFloatView?.childCount ?: 0}, hashCode:${hashCode()}")
        // With a restricted context or no overlay permission, null is returned and the flag is
        // cleared, but a view already on screen is not removed.
        if (context.isRestricted || mContext.isRestricted || !FloatWindowUtils.canDrawOverlay(mContext)) {
            isShowFloating = false
            return null
        }
        mFWListener = listener

        val view: ViewGroup? = mFloatView
        // Already shown with a positive layout id: only the current params are re-applied; the
        // content is not re-inflated, so a different layoutResId has no effect here.
        if (isShowFloating() && view != null && view.childCount == 1 && layoutResId > 0) {
            updateFloatWindowView()
        } else {
            //如果当前有监听引用，通知其销毁
            removeFloatWindowView("showUpdateFloatWindow")
            // Order matters: window manager, then params (which also create the container), then
            // content, and only then addView with those params.
            initWindowManager()
            initLayoutParams()
            initFloatWindowView(layoutResId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mLayoutParams?.apply {
                mWindowManager?.addView(mFloatView, this)
            }
            LogUtils.v(TAG, "showUpdateFloatWindow 12,addView")
        }
        // Runs on both paths, so the rounded outline is reapplied even on a plain update.
        setCardViewRadius()
        isShowFloating = true
        return mFloatView
    }

    /**
     * 更新浮动窗口大小，位置
     */
    private fun updateFloatWindowView() {
        LogUtils.v(TAG, "updateFloatWindowView,isShowFloating:${isShowFloating()}, hashCode:${hashCode()}")
        val params = mLayoutParams
        // Skips the update when nothing is shown, since updateViewLayout needs a view already
        // added.
        if (params == null || !isShowFloating()) {
            return
        }
        mFloatView?.apply {
            mWindowManager?.updateViewLayout(this, params)
        }
    }

    override fun callOnClick() {
        LogUtils.d(TAG, "callOnClick ,curTime:${System.currentTimeMillis()}, hashCode:${hashCode()}")
        // Taps detected by the inherited drag listener reach the caller here.
        mFWListener?.onFWClick()
    }

    /**
     * 设置浮动窗口view为圆角
     */
    private fun setCardViewRadius() {
        ViewRoundOutlineProvider.setViewRound(mFloatView, mContext.resources.getDimension(R.dimen.padding_5))
    }

    override fun removeFloatWindowView(tag: String?) {
        super.removeFloatWindowView(tag)
        // Only a shown window is removed and reported through onDestroy; the container and params
        // stay for reuse by the next show.
        if (isShowFloating()) {
            LogUtils.v(TAG, "removeFloatWindowView isShowFloating:true,tag:$tag ${"hashCode:${hashCode()}"}")
            mFloatView?.apply {
                mWindowManager?.removeView(this)
                mFWListener?.onDestroy(this)
            }
            isShowFloating = false
        }
    }

    /**
     * 释放
     */
    override fun destroy() {
        // Drops the shown flag, all window references and the listener, so the next show rebuilds
        // params and view from scratch.
        isShowFloating = false
        super.destroy()
        mFWListener = null
    }
}
