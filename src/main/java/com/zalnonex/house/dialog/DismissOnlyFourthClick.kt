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
internal class DismissOnlyFourthClick(private val id: String, private val dialogRef: Ref.ObjectRef<MaterialDialog?>, private val context: Context, private val houseDialogs: HouseDialogs, private val userCallback: HouseUserCallback?, private val userInfo: UserInfo?, private val loadingCallback: LoadingCallback?,

private val owner: LifecycleOwner) : OnViewClickListener {
    /**
     * Only dismisses the dialog held in the ref at click time. The id, user and callbacks do not
     * change what this click does.
     */
    override fun onViewClick(view: View) {
        dialogRef.element?.dismiss()
    }
}
