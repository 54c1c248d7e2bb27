/*
 * Cancel handler that pairs with the clear-offline-speaker confirm. It only dismisses the dialog
 * in the shared reference and never calls the callback.
 */
package com.zalnonex.house.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import kotlin.jvm.internal.Ref

class SecretHouseClearSpeakerListener2(private val dialog: Ref.ObjectRef<MaterialDialog>, private val manager:SecretHouseDialogManager, private val back: SecretHouseOperateCallBack?, private val owner: LifecycleOwner):DialogClickListener{
    override fun onDialogClick(view: View) {
        // Does nothing when the reference holds no dialog yet.
        dialog.element?.dismiss()
    }
}
