/*
 * Handler for the other button of the kick-out confirmation. It takes the same constructor
 * arguments as SureKickoutHouseDialogListener1, but a click only closes the dialog.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import com.zalnonex.house.interfaces.SecretHouseUserOperateCallback

import kotlin.jvm.internal.Ref

class SureKickoutHouseDialogListener2(val context: Context?, val dialog: Ref.ObjectRef<MaterialDialog?>,
                                      val manager: SecretHouseDialogManager,val info: UserInfo?,
                                      val operateCallBack: SecretHouseOperateCallBack?,
                                      val userOperateCallBack: SecretHouseUserOperateCallback?,
                                      val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        // Neither callback is called here, so no kick request is sent and onUserDismiss is not
        // run.
        dialog.element?.dismiss()
    }
}
