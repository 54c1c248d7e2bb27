/*
 * Confirm handler for a multi-account login prompt. It dismisses the dialog and reports the room
 * id with true to the fragment callback.
 */
package com.zalnonex.house.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseFragmentCallBack
import kotlin.jvm.internal.Ref

class SecretHouseMultiAccountListener1(
    private val dialog: Ref.ObjectRef<MaterialDialog>,
    private val manager: SecretHouseDialogManager,
    private val back: SecretHouseFragmentCallBack?,
    private val roomId: String,
    private val owner: LifecycleOwner
):DialogClickListener{
    override fun onDialogClick(view: View) {
        dialog.element?.dismiss()
        // SecretHouseMultiAccountListener2 reports false for the same room, so the boolean tells
        // the callback which choice was made. A null callback skips the report.
        back?.multiAccountLogin(roomId, true)
    }
}
