/*
 * Abstract base for House module fragments that keeps one inflated root view across view
 * recreations, tracks a shown flag through pause and resume, and shows or hides a loading dialog.
 * When the host activity is a SecretHouseBaseActivity, loading is handed to that activity;
 * otherwise the fragment owns its own MaterialDialog. Subclasses can narrow getContainer so it
 * returns the presenter interface only when the parent fragment is one of the House base types.
 */
package com.zalnonex.house.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.R
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.secret.sub.swipbackact.base.BaseFragment
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment

/**
 * House模块基础Fragment
 *
 * 复用根视图，并统一管理加载对话框
 */
abstract class SecretHouseBaseFragment<T> : BaseFragment<T>(), SwipeBackFragment {
    /**
     * Inflated once and returned again by later onCreateView calls, so the view hierarchy and its
     * state survive view destruction; nothing here ever sets it back to null.
     */
    private var rootView: View? = null
    /**
     * Set false by onPause and onDestroy, and set true by onCreate or by onHiddenChanged(false);
     * onResume reads it to decide whether to report the fragment as visible again.
     */
    private var isShown: Boolean = true // 默认
    private var loadingDialog: MaterialDialog? = null
    protected override fun onAttachContext(context: Context) {
        super.onAttachContext(context)
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isShown = true
    }

    open override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A reused root may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        if (rootView != null) {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    open override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    open override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // After any pause isShown is false, so each resume that follows a pause replays
        // onHiddenChanged(false), while the first resume after onCreate does not.
        if (!isShown) onHiddenChanged(false)
    }

    override fun onPause() {
        super.onPause()
        // Pausing is reported as becoming hidden, which also clears isShown through the
        // onHiddenChanged override below.
        onHiddenChanged(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isShown = !hidden
    }

    open override fun onStop() {
        super.onStop()
    }

    protected fun isLifecycleNotActive(): Boolean {
        val androidXLifeState = lifecycle.currentState
        // True when isActive() is false or the AndroidX lifecycle is at CREATED or DESTROYED,
        // meaning the fragment is not yet started or is already stopped or destroyed.
        return !isActive() || androidXLifeState === Lifecycle.State.CREATED || androidXLifeState === Lifecycle.State.DESTROYED
    }

    open override fun onDestroyView() {
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        super.onDestroyView()
        // Dismisses whichever loading dialog is in use so that it does not outlive the fragment's
        // view.
        hideLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        isShown = false
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Subclasses return true to make getContainer depend on hasValidParentFragment.
     */
    open fun needsParentCheck(): Boolean = false
    override fun onBackPressed(): Boolean = false
    open override fun getContainer(): T? {
        val presenterInterface = super.getContainer()
        // With the check on, a missing or unsupported parent, or a null presenter from super,
        // yields null; for example, a fragment attached directly to an activity has no
        // parentFragment and gets null.
        return if (needsParentCheck()) {
            if (hasValidParentFragment() && presenterInterface != null) {
                presenterInterface
            } else {
                null // MVP见鬼去吧
            }
        } else {
            presenterInterface
        }
    }

    override fun initData() {
        super.initData()
    }

    fun hideLoadingDialog() {
        val activity = activity
        // When the host is a SecretHouseBaseActivity, the activity owns the dialog and this
        // fragment's loadingDialog is left untouched.
        if (activity is SecretHouseBaseActivity) {
            activity.dismissProgressDialog()
        } else {
            if (loadingDialog != null) {
                if (loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
                loadingDialog = null
            }
        }
    }

    fun showLoadingDialog(msg: String? = null) {
        val activity = activity
        if (activity is SecretHouseBaseActivity) {
            activity.showLoading(msg)
        } else {
            // Prevents stacking a second dialog while one is visible, whereas a dismissed dialog
            // that is still referenced gets replaced.
            if (loadingDialog?.isShowing == true) {
                return
            }
            // A null or empty msg falls back to the loading string resource; if context is null
            // the message passed is null as well.
            loadingDialog = HouseDialogs.getInstance().showLoadingDialog(context, this, message = if (msg.isNullOrEmpty()) context?.getString(R.string.loading) else msg)
        }
    }

    /**
     * 是否有效的父Fragment（BaseFragment|LazyFragment|DialogFragment）
     *
     */
    fun hasValidParentFragment(): Boolean {
        // Only the three House base fragment types count as valid parents, so any other parent, or
        // no parent at all, returns false.
        return when {
            (parentFragment == null) -> false // 确保有父Fragment
            !(parentFragment is SecretHouseBaseFragment<*> || parentFragment is SecretHouseLazyFragment<*> || parentFragment is BaseBottomDialogFragment<*>) -> false // 父Fragment必须支持MVP架构
            else -> true
        }
    }
}
