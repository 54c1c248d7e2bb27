/*
 * Handler for the role-switch confirmation button. A click closes the dialog, works out the
 * requested role from the peer's current identity, sends the change, then closes the user popup.
 */
package com.zalnonex.house.dialog

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import com.zalnonex.house.interfaces.SecretHouseUserOperateCallback

import kotlin.jvm.internal.Ref

//角色切换确认
class SureRoleSwitchHouseDialogListener1(val titleStr: String?,val dialog: Ref.ObjectRef<MaterialDialog?>,
                                         val manager: SecretHouseDialogManager,val operateCallBack: SecretHouseOperateCallBack?,val info: UserInfo?,
                                         val userOperateCallBack: SecretHouseUserOperateCallback?,val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        dialog.element?.dismiss()
        //角色切换请求
        val reqIdentity =
            (if (operateCallBack?.getPeerIdentity(info?.mId) == 2) 1 else 2) == 2
        // reqIdentity is true unless getPeerIdentity returns 2. A value of 2 maps to 1, giving
        // false; 1, null or any other value maps to 2, giving true.
        operateCallBack?.houseManager?.houseUserRoleChange(reqIdentity,info?.mId)
        //移除用户弹窗
        userOperateCallBack?.onUserDismiss()
    }
}
