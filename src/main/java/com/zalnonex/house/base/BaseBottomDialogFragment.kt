/*
 * Supplies a base for bottom-sheet dialog fragments, covering the sheet's layout and behaviour, a
 * typed host, loading dialogs and a view cache.
 */
package com.zalnonex.house.base

import com.zalnonex.res.theme.ThemeUtils
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalnonex.house.R
import com.zalnonex.house.dialog.HouseDialogs

/**
 * Base for bottom-sheet dialog fragments. onCreate sets the style, onCreateDialog builds a
 * BottomSheetDialog, and onCreateView returns one inflated content view that is reused whenever
 * the view is recreated. onStart sizes the sheet container and posts BottomSheetSetupRunnable,
 * which creates the BottomSheetBehavior and stores it back through the companion setters. The
 * typed host is captured in onAttach from the parent fragment, or else from the context, and is
 * cleared in onDetach. Loading dialogs are passed to a SecretHouseBaseActivity when that is the
 * activity; otherwise the fragment manages one itself.
 */
abstract class BaseBottomDialogFragment<out T> : com.zalnonex.secret.sub.swipbackact.base.BaseBottomDialogFragment() {

    /**
     * When this returns true, host is null unless isHostValid accepts the parent fragment.
     */
    open fun requiresHostCheck(): Boolean = false // 子类可重写决定是否需要检查

    /**
     * Returns null only when requiresHostCheck() is true and the parent fragment is not an
     * accepted type.
     */
    // Fragment.getHost() already takes the JVM name getHost.
    @get:JvmName("getHostCallback")
    protected val host: T? get() {
        if (requiresHostCheck() && !isHostValid()) {
            return null
        }
        return attachedHost
    }
    /**
     * Only non-null between onAttach and onDetach.
     */
    private var attachedHost: T? = null // Fragment宿主（Activity或父Fragment）
    /**
     * Kept through onDestroyView, so a recreated view returns this same instance after it is
     * removed from its old parent.
     */
    private var contentView: View? = null // 缓存布局视图
    private var loadingDialog: MaterialDialog? = null
    // 底部弹窗行为实例（可空）
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Created on the first findCachedView call and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // 抽象方法，子类必须提供布局资源ID
    @LayoutRes
    abstract fun getLayoutRes(): Int

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes priority over the context. Because T is erased, "as? T" does not
        // really check the type here, so a host of the wrong type only fails where it is used as
        // T.
        attachedHost = (parentFragment ?: context) as? T
    }

    /**
     * 是否可拖动关闭
     * @return 默认true（可拖动）
     */
    open fun isDraggable(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which passes theme into the BottomSheetDialog.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialog)
    }

    /**
     * 自定义Dialog创建逻辑，使用BottomSheetDialog实现底部弹出效果
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the plain dialog when there is no context.
        return if (context == null) super.onCreateDialog(savedInstanceState) else
            BottomSheetDialog(context!!, theme).also {
                applyNavigationBarColor(it)
            }
    }

    open fun applyNavigationBarColor(dialog: Dialog) {
        dialog.window?.let {
            // The colour is read from a theme attribute through the current context.
            it.navigationBarColor = ThemeUtils.getAttrColor(context, R.attr.SecretBackgroundColorReverted)
        }
    }

    /**
     * 创建并返回Fragment布局视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            contentView?.also {
                (it.parent as? ViewGroup)?.removeView(it)
            } ?: run {
                // Inflated against container without attaching it, and only the first time; later
                // calls take the cached branch above.
                contentView = inflater.inflate(getLayoutRes(), container, false)
                contentView
            }

    /**
     * onStart生命周期回调
     */
    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the container that BottomSheetDialog wraps the content in.
        // isFullHeight picks its height, and its background is made transparent.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { v: View ->
            v.layoutParams.apply {
                height = if (isFullHeight()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                v.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // The post runs after layout, when the content view has its sheet parent. The safe call
        // skips evaluating the argument, so "view!!" only runs when view is non-null.
        view?.post(BottomSheetSetupRunnable(this.view!!, this@BaseBottomDialogFragment))
    }

    fun isDialogActive(): Boolean = isAdded && !isDetached && showsDialog

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * 清理布局视图缓存
     */
    override fun onDestroyView() {
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        super.onDestroyView()
        // The behaviour belongs to this view's sheet; the runnable posted by the next onStart sets
        // it again.
        bottomSheetBehavior = null
        clearViewCache()
    }

    override fun onDetach() {
        attachedHost = null
        super.onDetach()
    }

    /**
     * 配置底部弹窗高度: true = 铺满(MATCH_PARENT), false = 自适应内容(WRAP_CONTENT)
     */
    open fun isFullHeight(): Boolean = false

    /**
     * 配置底部弹窗预览高度: <= 0 时使用内容高度
     */
    open fun getPeekHeight(): Int = 0

    /**
     * 加载弹窗: 宿主为 SecretHouseBaseActivity 时交由 Activity 显示/隐藏，否则自行管理弹窗。
     */
    fun dismissLoading() {
        // With a SecretHouseBaseActivity the activity owns the dialog, and this fragment's
        // loadingDialog stays untouched.
        if (activity is SecretHouseBaseActivity) {
            (activity as SecretHouseBaseActivity).dismissProgressDialog()
        } else {
            if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    fun showLoading(message: String? = null) {
        if (activity is SecretHouseBaseActivity) {
            (activity as SecretHouseBaseActivity).showLoading(message, true)
        } else {
            // Only one dialog is shown at a time; a second call while it is showing is ignored,
            // even with a new message.
            if (loadingDialog?.isShowing == true) return
            val desc = if (message.isNullOrEmpty()) context?.getString(R.string.loading) else message
            loadingDialog = HouseDialogs.getInstance().showLoadingDialog(context, this, message = desc)
        }
    }

    // 宿主验证
    private fun isHostValid(): Boolean {
        val p = parentFragment
        return when {
            // A top-level fragment has no parent, and its host comes from the context.
            p == null -> true // 顶级Fragment
            p is SecretHouseBaseFragment<*> -> true
            p is SecretHouseLazyFragment<*> -> true
            p is BaseBottomDialogFragment<*> -> true
            else -> false
        }
    }

    /**
     * BottomSheet 状态回调（懒加载）
     */
    private val callbackLazy = lazy {
        // One callback per fragment, created on first use and attached to each new behaviour by
        // the runnable.
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 当设置为不可拖动时，强制阻止拖动操作
                if (!isDraggable() && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // When dragging is off, a drag snaps the sheet back to collapsed; this uses
                    // the stored behaviour, which stays null until the runnable has run.
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 滑动回调，可不处理
            }
        }
    }

    /**
     * 获取BottomSheet的模态回调
     */
    private fun onShowLoading() = callbackLazy.value

    /**
     * 缓存视图 避免多次findViewById
     */
    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        // A stored null or a lookup that finds nothing falls through to findViewById again; only
        // non-null results are cached, and the cast to T is unchecked.
        return viewCache!![id] as T? ?: run {
            (getView()?.findViewById<T>(id))?.also {
                viewCache!![id] = it
            }
        }
    }

    fun clearViewCache() {
        // Must run when the view is destroyed, or lookups would return views from the old
        // hierarchy.
        viewCache?.clear()
    }

    /**
     * Gives BottomSheetSetupRunnable, a separate class, access to the private behaviour field and
     * the callback.
     */
    companion object {
        // 获取BottomSheet的行为对象（用于处理状态变化）
        fun getBottomSheetBehavior(baseBottomDialogFragment: BaseBottomDialogFragment<*>) = baseBottomDialogFragment.bottomSheetBehavior

        // 设置BottomSheet的行为对象（用于处理状态变化）
        fun setBottomSheetBehavior(baseBottomDialogFragment: BaseBottomDialogFragment<*>, bottomSheetBehavior: BottomSheetBehavior<View>?) {
            baseBottomDialogFragment.bottomSheetBehavior = bottomSheetBehavior
        }

        // 获取BottomSheet的模态回调
        fun getBottomSheetCallback(baseBottomDialogFragment: BaseBottomDialogFragment<*>) = baseBottomDialogFragment.onShowLoading()
    }
}
