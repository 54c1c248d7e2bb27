/*
 * Confirm handler for clearing offline speakers. It dismisses the dialog held in the shared
 * reference, then asks the operate callback to clear them.
 */
package com.zalnonex.house.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import kotlin.jvm.internal.Ref

class SecretHouseClearSpeakerListener1(private val dialog: Ref.ObjectRef<MaterialDialog>, private val manager:SecretHouseDialogManager, private val back: SecretHouseOperateCallBack?, private val owner: LifecycleOwner):DialogClickListener{
    override fun onDialogClick(view: View) {
        // The reference is read at click time, so a dialog stored after construction is dismissed.
        // An empty reference is skipped.
        dialog.element?.dismiss()
        // A null callback closes the dialog without requesting any clearing.
        back?.clearOfflineSpeaker()
    }
}
