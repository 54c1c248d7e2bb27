/*
 * Click listener that dismisses the dialog from the supplier, calls kickoutUser2 with the user's
 * mId, then hides loading; context, houseDialogs and owner are stored but not read.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.callback.LoadingCallback

/**
 * 关闭并踢出用户
 */
internal class DismissAndBindClick(
    private val context: Context,
    private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
    private val userInfo: UserInfo?,
    private val userCallback: HouseUserCallback?,
    private val loadingCallback: LoadingCallback?,
    private val owner: LifecycleOwner?,
    private val dialogRef: () -> MaterialDialog?
) : OnViewClickListener {
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()
        // A null userCallback or userManager skips this call, while a null userInfo still passes a
        // null id.
        userCallback?.userManager?.kickoutUser2(userInfo?.mId)
        loadingCallback?.onHideLoading()
    }
}
