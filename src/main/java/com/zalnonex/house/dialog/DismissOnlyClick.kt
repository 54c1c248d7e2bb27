package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.LoadingCallback
import kotlin.jvm.internal.Ref

/**
 * 关闭
 */
internal class DismissOnlyClick(
    private val context: Context,
    private val dialogRef: Ref.ObjectRef<MaterialDialog?>,
    private val houseDialogs: HouseDialogs,
    private val userInfo: UserInfo?,
    private val loadingCallback: LoadingCallback?,
    private val owner: LifecycleOwner
) : OnViewClickListener {


    /**
     * Only dismisses the dialog held in the ref at click time. When the ref is empty, the click
     * does nothing.
     */
    override fun onViewClick(view: View) {
        dialogRef.element?.dismiss()
    }
}
