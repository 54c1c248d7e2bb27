package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.callback.LoadingCallback
import kotlin.jvm.internal.Ref

/**
 * 关闭
 */
internal class DismissOnlyThirdClick(
    private val context: Context,
    private val dialogRef: Ref.ObjectRef<MaterialDialog?>,
    private val houseDialogs: HouseDialogs,
    private val userInfo: UserInfo?,
    private val userCallback: HouseUserCallback?,
    private val loadingCallback: LoadingCallback?,
    private val owner: LifecycleOwner
) : OnViewClickListener {
    /**
     * Only closes the dialog. The user and callbacks passed in are not acted on, so the loading
     * state stays as it was.
     */
    override fun onViewClick(view: View) {
        dialogRef.element?.dismiss()
    }
}
