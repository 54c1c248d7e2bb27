/*
 * Handler for the kick-out confirmation button. A click closes the dialog, asks the house client
 * to remove the user by mId, then closes the user popup through the user-operation callback.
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

class SureKickoutHouseDialogListener1(val context: Context?, val dialog: Ref.ObjectRef<MaterialDialog?>,
                                      val manager: SecretHouseDialogManager,val info: UserInfo?,
                                      val operateCallBack: SecretHouseOperateCallBack?,
                                      val userOperateCallBack: SecretHouseUserOperateCallback?,
                                      val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        // If info is null, kickoutUser still runs with a null id. If the callback or its
        // houseClient is null, the kick is skipped.
        dialog.element?.dismiss()
        //移除房间
        operateCallBack?.houseClient?.kickoutUser(info?.mId)
        //移除用户弹窗
        userOperateCallBack?.onUserDismiss()
    }
}
