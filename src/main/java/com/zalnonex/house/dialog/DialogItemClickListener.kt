/*
 * Callback contract for a grid bottom sheet: an item click carries the view, its GridItem and
 * position, and a bottom click carries only the view.
 */
package com.zalnonex.house.dialog

import android.view.View
import com.afollestad.materialdialogs.bottomsheets.GridItem

interface DialogItemClickListener{

    fun onItemClick(itemView:View,gridItem: GridItem,position:Int)

    fun onBottomClick(bottomView:View)

}
