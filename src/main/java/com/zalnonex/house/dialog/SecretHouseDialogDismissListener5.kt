/*
 * Dismisses the MaterialDialog held in the shared reference when clicked, and performs no other
 * action.
 */
package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class SecretHouseDialogDismissListener5(private val dialog: Ref.ObjectRef<MaterialDialog>):
    DialogClickListener {
    override fun onDialogClick(view: View) {
        // The safe call skips the dismissal when the reference is still empty.
        dialog.element?.dismiss()
    }
}
