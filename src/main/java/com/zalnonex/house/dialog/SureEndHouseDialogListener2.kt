/*
 * Handler for the other button of the end-room confirmation. A click only closes the shared
 * dialog, and no finish request is sent.
 */
package com.zalnonex.house.dialog

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack

import kotlin.jvm.internal.Ref

class SureEndHouseDialogListener2(val dialog: Ref.ObjectRef<MaterialDialog?>,
                                  val manager: SecretHouseDialogManager,
                                  val operateCallBack: SecretHouseOperateCallBack?,
                                  val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        // The dialog that is closed is whichever one the reference holds at click time.
        dialog.element?.dismiss()
    }
}
