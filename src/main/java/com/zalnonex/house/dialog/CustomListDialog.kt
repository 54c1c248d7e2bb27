/*
 * Builds the sheet as a vertical column of clickable text rows: one row per item in list order,
 * then a cancel row. Each item row reports its view, its item and its index to itemListener, while
 * the cancel row reports only its view. createRow picks each row's colour by letting a row's own
 * style win unless that style is NORMAL, in which case the sheet-wide itemStyle applies.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalnonex.house.R

/**
 * Body of a bottom-sheet list: one row per item, coloured by the item's style (itemStyle for the
 * plain ones), and a cancel row at the bottom. Clicks go to itemListener.
 */
class CustomListDialog(
    dialogContext: Context,
    items: List<ListUpDownItem>,
    private val itemStyle: ListItemStyle,
    private val itemListener: ListDialogListener?
) : LinearLayout(dialogContext) {

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_dialog_white)
        items.forEachIndexed { position, item ->
            val row = createRow(item.title, item.getItemStyle())
            // position is the item's index in items; with a null itemListener the row does nothing
            // when clicked.
            row.setOnClickListener { itemListener?.onItemClick(it, item, position) }
            addView(row)
        }
        // The cancel row is passed NORMAL, so it takes the colour of itemStyle like any plain
        // item.
        val bottom = createRow(context.getString(R.string.circle_cancel), ListItemStyle.NORMAL)
        bottom.setOnClickListener { itemListener?.onBottomClick(it) }
        addView(bottom)
    }

    private fun createRow(title: String, style: ListItemStyle): TextView {
        val padding = resources.getDimensionPixelSize(R.dimen.padding_18)
        return TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            // Worked example: with itemStyle RED, a NORMAL item is red and a BLUE item stays blue;
            // with itemStyle NORMAL, a NORMAL item falls to the default dark text colour.
            val color = when (if (style == ListItemStyle.NORMAL) itemStyle else style) {
                ListItemStyle.RED -> R.color.text_color_ff3b30
                ListItemStyle.BLUE -> R.color.text_color_007aff
                else -> R.color.text_color_33373a
            }
            setTextColor(ContextCompat.getColor(context, color))
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }
}
