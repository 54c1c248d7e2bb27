/*
 * Bottom-sheet grid item holding a title, optional subtitle and style, which callers copy into
 * their own text views through its bind methods.
 */
package com.zalnonex.house.dialog

import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.bottomsheets.GridItem

data class ListUpDownItem(
        override val title: String,
        private val subtitle: String? = null,
        private val itemStyle: ListItemStyle = ListItemStyle.NORMAL) : GridItem {


    override fun populateIcon(imageView: ImageView) {
        TODO("Not yet implemented")
    }

    fun bindTitle(textView: TextView) {
        textView.text = title
    }

    /**
     * A null subtitle is passed straight to the view, leaving it empty.
     */
    fun bindSubtitle(textView: TextView) {
        textView.text = subtitle
    }

    fun getItemStyle(): ListItemStyle {
        return itemStyle
    }
}
