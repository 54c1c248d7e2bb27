/*
 * Click handler that only dismisses the MaterialDialog held in the shared reference, and does
 * nothing else.
 */
package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

//隐秘房间dialog公共操作
class SecretHouseDialogDismissListener21(private val dialog: Ref.ObjectRef<MaterialDialog>):
    DialogClickListener {
    override fun onDialogClick(view: View) {
        // The element is read when the click happens. A null element makes the click a no-op.
        dialog.element?.dismiss()
    }
}
