/*
 * Click listener that dismisses the dialog the supplier returns at click time, then calls onBack
 * on the user callback; each step is skipped when its target is null.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.callback.HouseUserCallback

/**
 * 关闭并回调
 */
internal class DismissAndNotifyClick(
    private val context: Context,
    private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
    private val userCallback: HouseUserCallback?,
    private val owner: LifecycleOwner?,
    private val dialogRef: () -> MaterialDialog?
) : OnViewClickListener {
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()
        userCallback?.onBack()
    }
}
