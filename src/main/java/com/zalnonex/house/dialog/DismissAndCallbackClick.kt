package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.callback.HouseFragmentNavigator

/**
 * 关闭并回调
 */
internal class DismissAndCallbackClick(
    private val context: Context,
    private val houseDialogs: HouseDialogs = HouseDialogs.getInstance(),
    private val navigator: HouseFragmentNavigator?,
    private val tag: String?,
    private val owner: LifecycleOwner?,
    private val dialogRef: () -> MaterialDialog?
) : OnViewClickListener {
    /**
     * Dismisses the dialog that the supplier currently returns, then hides the tagged view. Each step is
     * skipped quietly when its target is null.
     */
    override fun onViewClick(view: View) {
        dialogRef()?.dismiss()
        navigator?.setTagVisible(tag, false)
    }
}
