/*
 * Click handler whose only effect is dismissing the dialog currently stored in the shared
 * reference.
 */
package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

//隐秘房间dialog公共操作
class SecretHouseDialogDismissListener4(private val dialog: Ref.ObjectRef<MaterialDialog>):
    DialogClickListener {
    override fun onDialogClick(view: View) {
        // Because the Ref is read lazily, the dialog may be assigned after this listener is
        // created.
        dialog.element?.dismiss()
    }

}
