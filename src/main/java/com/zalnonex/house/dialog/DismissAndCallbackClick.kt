package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.callback.HouseFragmentNavigator
import kotlin.jvm.internal.Ref

/**
 * 关闭并回调
 */
internal class DismissAndCallbackClick(
    private val dialogRef: Ref.ObjectRef<MaterialDialog?>,
    private val context: Context,
    private val houseDialogs: HouseDialogs,
    private val navigator: HouseFragmentNavigator?,
    private val tag: String,
    private val owner: LifecycleOwner
) : OnViewClickListener {
    /**
     * Dismisses the dialog currently held in the ref, then hides the tagged view. Each step is
     * skipped quietly when its target is null.
     */
    override fun onViewClick(view: View) {
        dialogRef.element?.dismiss()
        navigator?.setTagVisible(tag, false)
    }
}
