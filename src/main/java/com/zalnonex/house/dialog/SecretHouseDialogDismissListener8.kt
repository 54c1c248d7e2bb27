/*
 * Click handler that closes whichever dialog the shared reference holds at the moment of the
 * click.
 */
package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class SecretHouseDialogDismissListener8(private val dialog: Ref.ObjectRef<MaterialDialog>):
    DialogClickListener {
    override fun onDialogClick(view: View) {
        // An empty reference is skipped by the safe call rather than failing.
        dialog.element?.dismiss()
    }
}
