package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.bottomsheets.GridItem

/**
 * Receives grid item picks by position, plus the dialog's bottom action.
 */
interface DialogItemClickListener{

    fun onItemClick(dialog:View,itemSelect: GridItem,pos:Int)

    fun onBottomClick(dialog:View)

}
