/*
 * Dismisses the dialog stored in the shared reference on click, with no callback or state change.
 */
package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class SecretHouseDialogDismissListener7(private val dialog: Ref.ObjectRef<MaterialDialog>):
    DialogClickListener {
    override fun onDialogClick(view: View) {
        // A reference that is still null at click time leaves nothing to dismiss.
        dialog.element?.dismiss()
    }
}
