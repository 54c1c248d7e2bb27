package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.LoadingCallback

/**
 * 关闭
 */
internal class DismissOnlyClick(
    private val context: Context,
    private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
    private val userInfo: UserInfo?,
    private val loadingCallback: LoadingCallback?,
    private val owner: LifecycleOwner?,
    private val dialogRef: () -> MaterialDialog?
) : OnViewClickListener {


    /**
     * Only dismisses the dialog the supplier returns at click time. When it returns null, the click
     * does nothing.
     */
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()
    }
}
