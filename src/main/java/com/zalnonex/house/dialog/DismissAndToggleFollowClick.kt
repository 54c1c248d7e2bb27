/*
 * Click listener that dismisses the supplied dialog, looks up a count by the user's mId and passes
 * it to UserInfo.isManager. It then sets mic state to the negated result and hides loading.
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
 * 关闭并将当前状态取反后更新
 */
internal class DismissAndToggleFollowClick(private val message: String,
                                           private val context: Context,
                                           private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
                                           private val userCallback: HouseUserCallback?,
                                           private val userInfo: UserInfo?,
                                           private val loadingCallback: LoadingCallback?,
                                           private val owner: LifecycleOwner?, private val dialogRef: () -> MaterialDialog?) :
    OnViewClickListener {
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()

        val getCount = userCallback?.getCountByName(userInfo?.mId)
        // With isManager returning true, isOpen is false, and the reverse; a null count from a
        // missing callback is still passed in.
        val isOpen = !UserInfo.isManager(getCount)
        // Skipped when userCallback or houseManager is null.
        userCallback?.houseManager?.updateMicState(isOpen, userInfo?.mId)
        loadingCallback?.onHideLoading()
    }
}
