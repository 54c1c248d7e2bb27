/*
 * Handler for the other button of the role-switch confirmation. It takes the same constructor
 * arguments as SureRoleSwitchHouseDialogListener1, but a click only closes the dialog. No role
 * change is requested and onUserDismiss is not called.
 */
package com.zalnonex.house.dialog

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import com.zalnonex.house.interfaces.SecretHouseUserOperateCallback

import kotlin.jvm.internal.Ref

class SureRoleSwitchHouseDialogListener2(val titleStr: String?,val dialog: Ref.ObjectRef<MaterialDialog?>,
                                         val manager: SecretHouseDialogManager,val operateCallBack: SecretHouseOperateCallBack?,val info: UserInfo?,
                                         val userOperateCallBack: SecretHouseUserOperateCallback?,val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        // If the reference holds no dialog, dismissal is skipped.
        dialog.element?.dismiss()
    }
}
