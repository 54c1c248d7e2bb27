/*
 * Decline handler for the multi-account login prompt. It closes the dialog and reports the room id
 * with false to the fragment callback.
 */
package com.zalnonex.house.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseFragmentCallBack
import kotlin.jvm.internal.Ref

class SecretHouseMultiAccountListener2(private val dialog: Ref.ObjectRef<MaterialDialog>, private val manager:SecretHouseDialogManager, private val back: SecretHouseFragmentCallBack?, private val roomId:String, private val owner: LifecycleOwner):DialogClickListener{
    override fun onDialogClick(view: View) {
        dialog.element?.dismiss()
        // The dialog still closes when back is null, but no report is made.
        back?.multiAccountLogin(roomId,false)
    }
}
