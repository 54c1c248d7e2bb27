/*
 * Confirm handler for changing the group's add-user right. It dismisses the dialog, then asks the
 * callback's house client to change room properties with the given isShare value.
 */
package com.zalnonex.house.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import kotlin.jvm.internal.Ref

class SecretHouseGroupRightListener1(private val dialog: Ref.ObjectRef<MaterialDialog>, private val manager:SecretHouseDialogManager, private val isShare:Boolean,private val back: SecretHouseOperateCallBack?, private val owner: LifecycleOwner):DialogClickListener{
    override fun onDialogClick(view: View) {
        // If back or its houseClient is null, the dialog still closes but no property change is
        // sent.
        dialog.element?.dismiss()
        // 前两个参数使用默认值
        back?.houseClient?.changeRoomProperties(isShare = isShare)
    }
}
