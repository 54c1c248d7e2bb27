package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.callback.HouseUserCallback

/**
 * 关闭
 */
internal class DismissOnlySecondClick(
    private val context: Context,
    private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
    private val userCallback: HouseUserCallback?,
    private val owner: LifecycleOwner?,
    private val dialogRef: () -> MaterialDialog?
) : OnViewClickListener {
    /**
     * The supplier is read at click time, so the dialog may be shown after this listener is built.
     */
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()
    }
}
