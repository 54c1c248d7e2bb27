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
internal class DismissOnlyFourthClick(private val message: String, private val context: Context, private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(), private val userCallback: HouseUserCallback?, private val userInfo: UserInfo?, private val loadingCallback: LoadingCallback?,

private val owner: LifecycleOwner?, private val dialogRef: () -> MaterialDialog?) : OnViewClickListener {
    /**
     * Only dismisses the dialog the supplier returns at click time. The message, user and callbacks do not
     * change what this click does.
     */
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()
    }
}
