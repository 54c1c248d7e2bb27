/*
 * Shows a drop-down list of wallet filter choices below an anchor view and reports the chosen
 * filter or a cancellation. The companion builds the choice list, creates the popup and keeps it
 * in instance, so only one is tracked at a time. showInternal closes any earlier popup before
 * showing a new one. A tap reaches selectItem through the adapter, which records the choice, calls
 * onSelected and dismisses. Every dismissal runs the dismiss listener, which clears instance if it
 * still points at this popup and then calls onCancel.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.WalletFilterBean
import com.zalnonex.house.widget.RecyclerViewNoBugLinearLayoutManager

class WalletDetailFilterPopup @JvmOverloads constructor(val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PopupWindow(context, attrs, defStyleAttr) {
    /**
     * The adapter is lazy, but setupRecyclerView touches it during init, so it exists before
     * updateItems is called.
     */
    private val adapter: WalletDetailFilterAdapter by lazy { WalletDetailFilterAdapter(context, this) }
    private var recyclerView: RecyclerView? = null
    var listener: SelectListener? = null

    init {
        setBackgroundDrawable(null)

        val view = LayoutInflater.from(context).inflate(R.layout.popup_wallet_details_filter, null)
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        setupRecyclerView(view)
        setOnDismissListener {
            // Clears instance only when it still points at this popup, so closing an older popup
            // cannot drop a newer one.
            if (instance === this) instance = null
            // onCancel runs on every dismissal, including the one that follows a selection, so
            // listeners receive onSelected and then onCancel.
            listener?.onCancel()
        }
    }


    private fun setupRecyclerView(view: View?) {
        if (view == null) return
        recyclerView = view.findViewById(R.id.details_filter_recycler)
        recyclerView?.apply {
            // The labelled this picks the popup's context instead of the RecyclerView's own
            // context property inside apply.
            layoutManager = RecyclerViewNoBugLinearLayoutManager(this@WalletDetailFilterPopup.context)
            adapter = this@WalletDetailFilterPopup.adapter
        }
    }

    private fun updateItems(items: List<WalletFilterBean>?, targetItem: WalletFilterBean?) {
        adapter.setItemsAndSelection(items, targetItem)
    }


    fun selectItem(item: WalletFilterBean?) {
        adapter.selectedItem = item
        adapter.notifyDataSetChanged()
        // The listener gets the choice before dismissInstance triggers the dismiss listener and
        // its onCancel.
        listener?.onSelected(item)
        dismissInstance()
    }

    companion object {
        fun createAllItem(context: Context?): WalletFilterBean {
            // Builds an entry with the same text and code 1 as the first row of both show methods.
            return WalletFilterBean(context?.getString(R.string.house_reward_category_selection_all_text), 1)
        }

        var instance: WalletDetailFilterPopup? = null
                get() {
                    return field
                }
                set(value) {
                    field = value
                }


        private val TAG = WalletDetailFilterPopup::class.java.simpleName


        fun showFilterAll(context: Context?, view: View?, targetItem: WalletFilterBean?, callback: SelectListener?) {
            val items = mutableListOf<WalletFilterBean>()
            items.add(WalletFilterBean(context?.getString(R.string.house_reward_category_selection_all_text), 1))
            items.add(WalletFilterBean(context?.getString(R.string.house_reward_category_selection_income_text), 3))
            items.add(WalletFilterBean(context?.getString(R.string.house_reward_category_selection_pay_text), 2))
            // Shifts the popup right by item_height_20 pixels; with a null context this is null,
            // but showInternal then shows nothing anyway.
            val xOffset: Int? = context?.resources?.getDimensionPixelSize(R.dimen.item_height_20)
            showInternal(context, view, xOffset, items, targetItem, callback)
        }

        fun showFilterReceiveSpending(context: Context?, view: View?, targetItem: WalletFilterBean?, callback: SelectListener?) {
            val items = mutableListOf<WalletFilterBean>()
            items.add(WalletFilterBean(context?.getString(R.string.house_reward_category_selection_all_text), 1))
            items.add(WalletFilterBean(context?.getString(R.string.house_reward_me_receive_tip_text), 3))
            items.add(WalletFilterBean(context?.getString(R.string.house_reward_me_spending_tip_text), 2))
            // The fallback of 10 applies only when context is null, and in that case nothing is
            // shown; the offset is negated below, so the popup moves left of the anchor.
            val xOffset: Int = context?.resources?.getDimensionPixelSize(R.dimen.item_height_5)
                    ?: 10

            showInternal(context, view, -xOffset, items, targetItem, callback)
        }


        fun showInternal(context: Context?, view: View?, xOffset: Int?, items: List<WalletFilterBean>?, targetItem: WalletFilterBean?, listener: SelectListener?) {
            // Closing first means a repeat call replaces the open popup instead of stacking a
            // second one, and even a null context or view still closes the old popup.
            dismissInstance()


            if (null != context && null != view) {
                val yOffset = context.resources.getDimensionPixelSize(R.dimen.item_height_5)
                instance = WalletDetailFilterPopup(context)
                instance?.apply {
                    this.listener = listener
                    updateItems(items, targetItem)
                    // A null xOffset falls back to item_height_10, while yOffset is always
                    // item_height_5 below the anchor.
                    showAsDropDown(view, xOffset
                            ?: context.resources.getDimensionPixelSize(R.dimen.item_height_10), yOffset)
                }
            }
        }


        /**
         * 关闭弹窗
         *
         */
        fun dismissInstance() {

            // Dismissing a showing popup runs its listener, which already clears instance; the
            // assignment below also covers a popup that was not showing.
            instance?.run {
                if (this.isShowing) {
                    this.dismiss()
                }
            }

            instance = null
        }
    }
}
