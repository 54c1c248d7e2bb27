/*
 * Handler for the end-room confirmation button. A click closes the dialog in the shared reference,
 * then asks the operate callback to finish the house room.
 */
package com.zalnonex.house.dialog

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack

import kotlin.jvm.internal.Ref

class SureEndHouseDialogListener1(val dialog: Ref.ObjectRef<MaterialDialog?>,
                                  val manager: SecretHouseDialogManager,
                                  val operateCallBack: SecretHouseOperateCallBack?,
                                  val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        dialog.element?.dismiss()
        // This runs only after dismissal. If operateCallBack is null, no finish request is sent.
        operateCallBack?.reqFinishHouseRoom()
    }
}
