/*
 * Handler for the blacklist confirmation button. A click closes the dialog held in the shared
 * reference, then asks the user-operation callback to request adding the user to the blacklist.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.SecretHouseUserOperateCallback

import kotlin.jvm.internal.Ref

class SureBacklistHouseDialogListener1(val context: Context?,val dialog: Ref.ObjectRef<MaterialDialog?>,
                                        val manager: SecretHouseDialogManager, val info: UserInfo?,
                                        val callback: SecretHouseUserOperateCallback?,val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        // The dialog is read through the reference when the click happens. If the element is null,
        // nothing is dismissed.
        dialog.element?.dismiss()
        //请求添加黑名单
        callback?.onReqAddBlackList()
    }
}
