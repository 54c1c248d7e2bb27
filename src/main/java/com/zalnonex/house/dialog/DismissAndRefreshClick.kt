package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.LoadingCallback
import kotlin.jvm.internal.Ref

/**
 * 关闭并显示加载
 */
internal class DismissAndRefreshClick(
    private val context: Context,
    private val dialogRef: Ref.ObjectRef<MaterialDialog?>,
    private val houseDialogs: HouseDialogs,
    private val userInfo: UserInfo?,
    private val loadingCallback: LoadingCallback?,
    private val owner: LifecycleOwner
) : OnViewClickListener {
    /**
     * Dismisses first, then switches on the loading state. A null dialog or null callback only
     * skips its own step.
     */
    override fun onViewClick(view: View) {
        dialogRef.element?.dismiss()
        loadingCallback?.onShowLoading()
    }
}
