/*
 * Handles taps in the room's bottom-sheet menu of extra operations. The sheet is dismissed first.
 * The tapped item's title is then matched against localized strings. The match either opens the
 * blacklist through the callback or opens another confirmation dialog through
 * SecretHouseDialogManager. The bottom button only closes the sheet.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.GridItem
import com.zalnonex.house.R
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import kotlin.jvm.internal.Ref

class SecretHouseMoreOperateListener1(private val dialog: Ref.ObjectRef<MaterialDialog>,private val context: Context, private val manager:SecretHouseDialogManager, private val back: SecretHouseOperateCallBack?, private val inlinedContext: Context, private val owner: LifecycleOwner):
    DialogItemClickListener {
    override fun onItemClick(
        itemView: View,
        gridItem: GridItem,
        position: Int
    ) {
        dialog.element?.dismiss()
        // Matching compares titles with strings from context, so menu titles must be built from
        // the same resources and locale. A title that matches none of the five entries only closes
        // the sheet.
        when (gridItem.title) {
            context.getString(R.string.house_blacklist_text) -> {
                back?.showBlacklistFragment()
            }
            context.getString(R.string.house_clear_offline_speaker) -> {
                // context is used only to resolve strings. Follow-up dialogs are built with
                // inlinedContext and owner.
                manager.clearOfflineSpeakerDialog(inlinedContext,owner, back)
            }
            context.getString(R.string.house_adduser_prohibit) -> {
                // Prohibit passes false and allow passes true as the flag to
                // groupAddUserRightDialog.
                manager.groupAddUserRightDialog(inlinedContext,owner, false, back)
            }
            context.getString(R.string.house_adduser_allow) -> {
                manager.groupAddUserRightDialog(inlinedContext,owner, true, back)
            }
            context.getString(R.string.house_end_text) -> {
                // Ending the room does not happen here; it goes through a separate confirmation
                // dialog.
                manager.sureEndHouseDialog(inlinedContext,owner, back)
            }
        }
    }

    override fun onBottomClick(bottomView: View) {
        dialog.element?.dismiss()
    }
}
