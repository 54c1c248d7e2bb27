package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.bottomsheets.GridItem

/** Clicks in a CustomListDialog: one of its items, or the cancel row at its bottom. */
interface ListDialogListener {
    fun onItemClick(itemView: View, gridItem: GridItem, position: Int)
    fun onBottomClick(bottomView: View)
}
