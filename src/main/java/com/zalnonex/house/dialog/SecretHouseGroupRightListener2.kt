/*
 * Cancel handler for the add-user-right dialog. It closes the dialog and leaves room properties
 * unchanged, whatever isShare holds.
 */
package com.zalnonex.house.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import kotlin.jvm.internal.Ref

class SecretHouseGroupRightListener2(private val dialog: Ref.ObjectRef<MaterialDialog>, private val manager:SecretHouseDialogManager, private val isShare:Boolean,private val back: SecretHouseOperateCallBack?, private val owner: LifecycleOwner):DialogClickListener{
    override fun onDialogClick(view: View) {
        // Reads the dialog from the shared reference when clicked, so an empty reference does
        // nothing.
        dialog.element?.dismiss()
    }
}
