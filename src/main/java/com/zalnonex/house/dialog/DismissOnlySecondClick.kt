package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.callback.HouseUserCallback
import kotlin.jvm.internal.Ref

/**
 * 关闭
 */
internal class DismissOnlySecondClick(
    private val dialogRef: Ref.ObjectRef<MaterialDialog?>,
    private val context: Context,
    private val houseDialogs: HouseDialogs,
    private val userCallback: HouseUserCallback?,
    private val owner: LifecycleOwner
) : OnViewClickListener {
    /**
     * The ref is read at click time, so it may be filled after this listener is built.
     */
    override fun onViewClick(view: View) {
        dialogRef.element?.dismiss()
    }
}
