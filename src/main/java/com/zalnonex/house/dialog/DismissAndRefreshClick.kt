/*
 * Click listener that dismisses the supplied dialog and then shows loading; userInfo, context and
 * owner are stored but not read.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.LoadingCallback

/**
 * 关闭并显示加载
 */
internal class DismissAndRefreshClick(
    private val context: Context,
    private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
    private val userInfo: UserInfo?,
    private val loadingCallback: LoadingCallback?,
    private val owner: LifecycleOwner?,
    private val dialogRef: () -> MaterialDialog?
) : OnViewClickListener {
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()
        // Runs after dismiss, so loading is shown once the dialog has closed; a null
        // loadingCallback skips it.
        loadingCallback?.onShowLoading()
    }
}
