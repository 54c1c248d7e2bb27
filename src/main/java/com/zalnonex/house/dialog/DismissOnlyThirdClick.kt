/*
 * Click listener that only dismisses the dialog the supplier returns when clicked. The user,
 * callbacks and owner it holds are never read, and a null supplier result makes the click do
 * nothing.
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
 * 关闭
 */
internal class DismissOnlyThirdClick(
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
    }
}
