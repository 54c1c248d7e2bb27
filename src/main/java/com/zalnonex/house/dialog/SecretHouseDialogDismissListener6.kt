/*
 * Click handler that closes the dialog held in the shared reference and triggers nothing further.
 */
package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class SecretHouseDialogDismissListener6(private val dialog: Ref.ObjectRef<MaterialDialog>):
    DialogClickListener {
    override fun onDialogClick(view: View) {
        // The element is looked up per click, so an empty reference simply does nothing.
        dialog.element?.dismiss()
    }
}
