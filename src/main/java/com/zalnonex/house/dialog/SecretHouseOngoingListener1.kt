/*
 * Confirm handler for the ongoing-room dialog. It dismisses the dialog and calls onMiniFinish on
 * the fragment callback with a fixed source string.
 */
package com.zalnonex.house.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseFragmentCallBack
import kotlin.jvm.internal.Ref

class SecretHouseOngoingListener1(private val dialog: Ref.ObjectRef<MaterialDialog>, private val manager:SecretHouseDialogManager, private val back: SecretHouseFragmentCallBack?, private val owner: LifecycleOwner):DialogClickListener{
    override fun onDialogClick(view: View) {
        dialog.element?.dismiss()
        // The literal names this dialog to the callback, so changing it changes what onMiniFinish
        // receives.
        back?.onMiniFinish("houseOngoingDialog")
    }
}
