/*
 * Handler for the other button of the blacklist confirmation. It takes the same constructor
 * arguments as SureBacklistHouseDialogListener1, but a click only closes the dialog.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.SecretHouseUserOperateCallback

import kotlin.jvm.internal.Ref

class SureBacklistHouseDialogListener2(val context: Context?,val dialog: Ref.ObjectRef<MaterialDialog?>,
                                        val manager: SecretHouseDialogManager, val info: UserInfo?,
                                        val callback: SecretHouseUserOperateCallback?,val owner: LifecycleOwner?): DialogClickListener {
    override fun onDialogClick(view: View) {
        // No callback is called here, so this button sends no blacklist request.
        dialog.element?.dismiss()
    }
}
