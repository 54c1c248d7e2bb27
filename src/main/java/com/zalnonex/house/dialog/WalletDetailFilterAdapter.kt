/*
 * Renders the wallet filter choices as a list of text rows and reports taps back to the owning
 * popup. The popup supplies the items and the current selection through setItemsAndSelection. Each
 * bound row compares its item with selectedItem to pick a highlighted background. A click hands
 * the item to popup.selectItem, which updates selectedItem and redraws the list.
 */
package com.zalnonex.house.dialog

import com.zalnonex.res.theme.ThemeUtils
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.WalletFilterBean

class WalletDetailFilterAdapter(private val context: Context?, val popup: WalletDetailFilterPopup?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<WalletFilterBean>? = null
    var selectedItem: WalletFilterBean? = null
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * No change notification is sent here, so the popup calls this before the window is shown.
     */
    fun setItemsAndSelection(items: List<WalletFilterBean>?, o: WalletFilterBean?) {
        this.items = items
        this.selectedItem = o
    }

    fun getItem(position: Int): WalletFilterBean? {
        // Out-of-range positions give null instead of throwing; a null list gives itemCount 0, so
        // every position is out of range.
        return if (position < 0 || itemCount <= position) null else items?.get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return FilterHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_wallet_details_filter, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val easyHolder = holder as FilterHolder

        // The third argument marks the last row; for example, with 3 items only position 2 gets
        // isEnd true.
        easyHolder.bind(getItem(position), position, position + 1 == itemCount)
    }

    inner class FilterHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view)

        fun bind(item: WalletFilterBean?, position: Int, isEnd: Boolean) {
            if (itemView is TextView) {
                val textView = itemView as TextView
                // A null item passes null as isSelected, which falls into the transparent branch
                // just like an unselected row.
                applyItemBackground(textView, item?.let { it == selectedItem }, position, isEnd)
                textView.text = item?.filterName
            }
            itemView.setOnClickListener {
                popup?.selectItem(item)
            }
        }

        /**
         * 设置点击后的效果
         */
        fun applyItemBackground(view: TextView, isSelected: Boolean?, position: Int, isEnd: Boolean) {
            // A selected last row gets the bottom drawable, a selected first row gets the top
            // drawable, and any other selected row gets the theme colour. isEnd is checked first,
            // so in a one-item list the selected row uses the bottom drawable.
            when {
                isSelected == true -> when {
                    isEnd -> {
                        view.setBackgroundResource(R.drawable.bg_filter_select_item_bottom)
                    }
                    position == 0 -> view.setBackgroundResource(R.drawable.bg_filter_select_item_top)
                    else -> view.setBackgroundColor(ThemeUtils.getAttrColor(view.context, R.attr.HousePopupItemBgColor))
                }
                else -> view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
