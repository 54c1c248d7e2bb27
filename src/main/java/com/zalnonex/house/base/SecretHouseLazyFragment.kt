/*
 * Abstract lazy-loading counterpart of SecretHouseBaseFragment, with the same loading dialog
 * handling and the same optional parent check in getContainer. The loading dialog is handed to a
 * SecretHouseBaseActivity host when there is one, and otherwise a MaterialDialog owned by the
 * fragment is used. Unlike that class, this one keeps no cached root view, and its parent check
 * accepts a fragment that has no parent.
 */
package com.zalnonex.house.base

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.R
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.secret.sub.swipbackact.base.BaseLazyFragment
import com.zalnonex.secret.sub.swipbackact.base.SwipeBackFragment

/**
 * House模块懒加载Fragment
 *
 * 统一管理加载对话框
 */
abstract class SecretHouseLazyFragment<T> : BaseLazyFragment<T>(), SwipeBackFragment {
    private var loadingDialog: MaterialDialog? = null
    open fun needsParentCheck(): Boolean = false
    override fun onBackPressed(): Boolean = false
    open override fun getContainer(): T? {
        val presenterInterface = super.getContainer()
        // When needsParentCheck is true, null is returned if the parent has an unsupported type or
        // super gives no presenter, while a fragment with no parent passes the check.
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

    open override fun onDestroyView() {
        super.onDestroyView()
    }

    fun hideLoadingDialog() {
        val activity = activity
        // Hands the request to the activity when possible; otherwise it dismisses the
        // fragment-owned dialog and drops the reference to it.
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
            // Skips creating a dialog while one is already visible, and a null or empty msg falls
            // back to the loading string.
            if (loadingDialog?.isShowing == true) {
                return
            }
            loadingDialog = HouseDialogs.getInstance().showLoadingDialog(context, this, message = if (msg.isNullOrEmpty()) context?.getString(R.string.loading) else msg)
        }
    }

    /**
     * 是否有效的父Fragment（BaseFragment|LazyFragment|DialogFragment）
     *
     */
    fun hasValidParentFragment(): Boolean {
        return when {
            (parentFragment == null) -> true
            !(parentFragment is SecretHouseBaseFragment<*> || parentFragment is SecretHouseLazyFragment<*> || parentFragment is BaseBottomDialogFragment<*>) -> false // 父Fragment必须支持MVP架构
            else -> true
        }
    }
}
