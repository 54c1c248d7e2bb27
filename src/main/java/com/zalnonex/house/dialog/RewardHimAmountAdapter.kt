/*
 * Builds the list of reward amounts shown in the reward dialog and keeps its rows in step with the
 * dialog's selected amount. At construction the amounts come from a JSON array stored in
 * SharedPrefs, formatted with the stored coin fee precision, and updateAmounts later replaces them
 * from a CoinFeeBean. A row click passes its bean to dialog.selectAmount and redraws every row.
 * Binding highlights the row whose bean equals dialog.selectedAmount, so the selection itself
 * lives in the dialog, not here.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.AmountBean
import com.zalnonex.house.beans.CoinFeeBean
import com.zalnonex.house.utils.SharedPrefs
import com.zalnonex.house.view.HouseAmountView
import com.zalnonex.res.theme.ThemeUtils
import org.json.JSONArray

/**
 * desc
 * 房间内打赏金额配置
 * 礼物金额展示
 */
class RewardHimAmountAdapter(private val context: Context?, private val dialog: SecretHouseRewardHimDialog) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by updateAmounts rather than edited in place. Bean ids are the source
     * indices, so when the zero first entry is skipped the list starts at id 1.
     */
    private var amounts: MutableList<AmountBean> = mutableListOf()

    init {
        // If the stored config is null or empty, or parsing throws, amounts stays empty and the
        // default selection below becomes null.
        SharedPrefs.instance.getRewardAmountConfigure(context)?.let { str ->
            val fee = SharedPrefs.instance.getCoinFeeBean(context)
            if (str.isNotEmpty()) {
                try {
                    val jsonArray = JSONArray(str)
                    for (i in 0 until jsonArray.length()) {
                        // Entries for which formatAmount returns null are dropped, so a row's
                        // position and its bean id can differ.
                        val amount = HouseAmountView.formatAmount(jsonArray.optString(i), fee?.precision)
                        if (amount != null) {
                            // a zero first amount is skipped
                            if (0 == i) {
                                // A first entry that does not parse as a float is treated as zero
                                // and skipped too. For example, "0.00" at index 0 is dropped,
                                // while "0" at index 1 is kept.
                                if (0f != (amount.toFloatOrNull() ?: 0f)) {
                                    amounts.add(AmountBean(i.toLong(), amount, "SIE"))
                                }
                            } else {
                                amounts.add(AmountBean(i.toLong(), amount, "SIE"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Parsing stops at the throw, and amounts added before it stay in the list.
                    e.printStackTrace()
                }
            }
        }
        // This only fills a missing selection, so one already set on the dialog is kept.
        // getItem(0) gives null when the list is empty.
        if (dialog.selectedAmount == null) {
            dialog.selectedAmount = getItem(0)
        }
    }

    fun getDialog() = dialog
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAmountHolder(holder as AmountHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAmountHolder(parent, viewType)
    }

    /**
     * A null bean or a null amountList leaves the current list and rows unchanged.
     */
    fun updateAmounts(bean: CoinFeeBean?) {
        if (bean != null && bean.amountList != null) {
            val list = mutableListOf<AmountBean>()
            bean.amountList!!.forEachIndexed { index, s ->
                val amount = HouseAmountView.formatAmount(s, bean.precision)
                if (amount != null) {
                    if (0 == index) {
                        if (0f != (amount.toFloatOrNull() ?: 0f)) {
                            list.add(AmountBean(index.toLong(), amount, "SIE"))
                        }
                    } else {
                        list.add(AmountBean(index.toLong(), amount, "SIE"))
                    }
                }
            }
            amounts = list
            notifyDataSetChanged()
        }
    }

    fun getItem(position: Int): AmountBean? {
        // Out-of-range positions give null instead of throwing.
        return if (position in 0 until itemCount) {
            amounts[position]
        } else null
    }

    override fun getItemCount(): Int {
        return amounts.size
    }

    fun createAmountHolder(parent: ViewGroup, viewType: Int): AmountHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_secret_house_rewardhim, parent, false)
        return AmountHolder(view)
    }

    fun bindAmountHolder(holder: AmountHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class AmountHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val amountView: HouseAmountView? = itemView.findViewById<HouseAmountView>(R.id.houseAmountView)
        private fun applySelectedState(holder: HouseAmountView, selected: Boolean) {
            if (selected) {
                itemView.setBackgroundResource(R.drawable.bg_icon_green_round)
                holder.setAmountTextColor(ContextCompat.getColor(holder.context, R.color.text_color_ffffff))
            } else {
                itemView.setBackgroundResource(R.drawable.bg_effect_content_default)
                holder.setAmountTextColor(ThemeUtils.getAttrColor(holder.context, R.attr.HouseSecondTextColor))
            }
        }

        fun bind(bean: AmountBean?, position: Int) {
            // The listener captures this row's bean. notifyDataSetChanged rebinds all rows so that
            // the previously highlighted row is redrawn as unselected.
            itemView.setOnClickListener {
                dialog.selectAmount(bean)
                notifyDataSetChanged()
            }
            amountView?.let {
                // A row is highlighted only when its bean equals the value returned by
                // dialog.selectedAmount; a null bean is never highlighted.
                applySelectedState(it, bean != null && bean == dialog.selectedAmount)
                // When the bean is null, both arguments passed here are null.
                it.setMoneyText(bean?.amount, bean?.coin)
            }
        }
    }
}
