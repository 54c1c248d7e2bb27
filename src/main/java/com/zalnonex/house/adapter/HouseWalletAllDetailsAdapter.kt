/*
 * Lists wallet detail rows in one of three modes, set by the constructor's viewType: 1 all, 2
 * income, 3 reward. It also keeps per-page snapshots of rows so an earlier page can be restored
 * without reloading it. switchPage saves a copy of the current rows under the outgoing page key
 * before recording the new key, and removeCachedPage loads a saved copy back through setBeans. All
 * three holders inflate the same layout and differ only in the detail link. Labels and the
 * plus/minus styling come from tipTextOf and isIncomeOf, which branch on viewType and the bean.
 */
package com.zalnonex.house.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.WalletDetailBean
import com.zalnonex.house.utils.AppUtils
import com.zalnonex.house.view.HouseAmountView
import com.yanzhenjie.recyclerview.OnItemClickListener

/**
 * viewType is fixed at construction and returned for every position, so an instance only ever
 * creates one kind of holder.
 */
class HouseWalletAllDetailsAdapter(private val context: Context?, private val viewType: Int, private val selfId: String, private val listener: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Ids come from getItemId, which lets RecyclerView match rows across notifyDataSetChanged.
        setHasStableIds(true)
    }

    /**
     * Rows of the current page; null until setBeans or appendBeans first runs.
     */
    private var beans: MutableList<WalletDetailBean>? = null
    //key=页码、value=beans
    private val pageCache: MutableMap<Int, List<WalletDetailBean>> = LinkedHashMap()
    /**
     * Key of the page now shown. The starting value 0 is never cached, because switchPage requires
     * a key above 0.
     */
    private var pageKey: Int? = 0

    fun getListener(): OnItemClickListener? {
        return listener
    }

    fun getPageKey() = pageKey
    /**
     * A snapshot is taken only when the old key is above 0, there are rows, and the new key is
     * non-null and above 0. For example, with key 2 and 20 rows, switchPage(3, …) stores 20 rows
     * under 2 and then records 3. A null argument just sets pageKey to null.
     */
    fun switchPage(pageKey: Int?, positon: Int) {
        pageKey?.also { currentPageKey ->
            if (this.pageKey ?: 0 > 0 && beans?.size ?: 0 > 0 && currentPageKey > 0) {
                this.pageKey?.also { b ->
                    ArrayList<WalletDetailBean>().also {
                        // The rows are copied so that later clear or addAll calls on beans leave
                        // the snapshot unchanged; the throw cannot run because the size was
                        // checked above 0.
                        it.addAll(beans ?: throw NullPointerException())
                    }.also {
                        // A snapshot already stored under the same key is overwritten.
                        pageCache.put(b, it)
                    }
                }
            }
        }
        this.pageKey = pageKey
    }

    /**
     * Returns 0 when a non-empty snapshot for a positive key was found and loaded. Returns null
     * for a null or non-positive key, a missing entry or an empty one. The entry stays in
     * pageCache after loading.
     */
    fun removeCachedPage(pageKey: Int?): Int? {
        pageKey?.also { currentPageKey ->
            var bs: List<WalletDetailBean>? = null
            if (currentPageKey > 0) {
                if (pageCache.containsKey(pageKey)) {
                    bs = pageCache[pageKey]
                }
                if (!bs.isNullOrEmpty()) {
                    setBeans(bs)
                    return 0
                }
            }
        }
        return null
    }

    /**
     * Clears the list in place; an empty or null list causes no redraw.
     */
    fun clearBeans() {
        if (beans != null && !beans.isNullOrEmpty()) {
            beans?.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * itemCount is read before adding so the insert range starts at the old end: 10 rows plus 5
     * gives notifyItemRangeInserted(10, 5). A null argument adds nothing and sends no
     * notification.
     */
    fun appendBeans(beans: List<WalletDetailBean>?) {
        val c = itemCount
        if (this.beans == null || this.beans.isNullOrEmpty()) {
            this.beans = ArrayList()
        }
        beans?.also {
            this.beans?.addAll(it);
            notifyItemRangeInserted(c, it.size)
        }
    }

    /**
     * The incoming rows are copied into this adapter's own list. This means later clearBeans calls
     * cannot empty a snapshot passed in from removeCachedPage. A null argument leaves the list
     * empty but still redraws.
     */
    fun setBeans(beans: List<WalletDetailBean>?) {
        if (this.beans == null || this.beans.isNullOrEmpty()) {
            this.beans = ArrayList()
        } else {
            this.beans?.clear()
        }
        beans?.also {
            this.beans?.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun getBean(position: Int): WalletDetailBean? {
        // Any position outside 0 until itemCount gives null.
        return if (position in 0..(itemCount - 1)) beans?.get(position) else null
    }

    override fun getItemCount(): Int {
        return beans?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Uses the bean's hashCode as the id, falling back to the position for a null bean.
        return getBean(position)?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.adapter_house_wallet_details, parent, false)
        // Maps the viewType codes to holders; any other code falls back to AllHolder.
        return when (viewType) {
            1 -> AllHolder(root)
            2 -> IncomeHolder(root)
            3 -> RewardHolder(root)
            else -> AllHolder(root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AllHolder -> {
                val bean = getBean(position)
                holder.bind(bean, position)
            }
            is IncomeHolder -> {
                val bean = getBean(position)
                holder.bind(bean, position)
            }
            is RewardHolder -> {
                val bean = getBean(position)
                holder.bind(bean, position)
            }
            else -> {
            }
        }
    }

    inner class AllHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stateImage: ImageView
        private val tipText: TextView
        private val detailText: TextView
        private val timeText: TextView
        private val amountView: HouseAmountView

        init {
            stateImage = itemView.findViewById(R.id.detailStateImage)
            tipText = itemView.findViewById(R.id.detailTipText)
            detailText = itemView.findViewById(R.id.detailText)
            // The detail link is hidden for all and income rows; only RewardHolder shows it.
            detailText.visibility = View.GONE
            timeText = itemView.findViewById(R.id.tipTimeText)
            amountView = itemView.findViewById(R.id.detailAmountView)
        }

        fun bind(bean: WalletDetailBean?, position: Int) {
            timeText.text = AppUtils.formatTime(bean?.created)
            tipText.text = tipTextOf(bean)
            // Income shows a green plus with the receive icon; anything else shows a red minus
            // with the sent icon.
            if (isIncomeOf(bean)) {
                amountView.setTextPlusGreen()
                stateImage.setImageResource(R.mipmap.icon_wallet_reward_receive)
            } else {
                amountView.setTextMinusRed()
                stateImage.setImageResource(R.mipmap.icon_wallet_reward_sent)
            }
            amountView.setMoneyText(bean?.amount, bean?.coin)
        }
    }

    inner class IncomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stateImage: ImageView
        private val tipText: TextView
        private val detailText: TextView
        private val timeText: TextView
        private val amountView: HouseAmountView

        init {
            stateImage = itemView.findViewById(R.id.detailStateImage)
            tipText = itemView.findViewById(R.id.detailTipText)
            detailText = itemView.findViewById(R.id.detailText)
            detailText.visibility = View.GONE
            timeText = itemView.findViewById(R.id.tipTimeText)
            amountView = itemView.findViewById(R.id.detailAmountView)
        }

        fun bind(bean: WalletDetailBean?, position: Int) {

            timeText.text = AppUtils.formatTime(bean?.created)
            tipText.text = tipTextOf(bean)
            if (isIncomeOf(bean)) {
                amountView.setTextPlusGreen()
                stateImage.setImageResource(R.mipmap.icon_wallet_reward_receive)
            } else {
                amountView.setTextMinusRed()
                stateImage.setImageResource(R.mipmap.icon_wallet_reward_sent)
            }
            amountView.setMoneyText(bean?.amount, bean?.coin)
        }

    }

    inner class RewardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stateImage: ImageView
        private val tipText: TextView
        private val detailText: TextView
        private val timeText: TextView
        private val amountView: HouseAmountView

        init {
            stateImage = itemView.findViewById(R.id.detailStateImage)
            tipText = itemView.findViewById(R.id.detailTipText)
            detailText = itemView.findViewById(R.id.detailText)
            detailText.visibility = View.VISIBLE
            timeText = itemView.findViewById(R.id.tipTimeText)
            amountView = itemView.findViewById(R.id.detailAmountView)
        }

        fun bind(bean: WalletDetailBean?, position: Int) {
            timeText.text = AppUtils.formatTime(bean?.created)
            tipText.text = tipTextOf(bean)
            // The click reports the whole row view and the position captured at bind time.
            detailText.setOnClickListener {
                listener?.onItemClick(itemView, position)
            }
            if (isIncomeOf(bean)) {
                amountView.setTextPlusGreen()
                stateImage.setImageResource(R.mipmap.icon_wallet_reward_receive)
            } else {
                amountView.setTextMinusRed()
                stateImage.setImageResource(R.mipmap.icon_wallet_reward_sent)
            }
            amountView.setMoneyText(bean?.amount, bean?.coin)
        }

    }

    /**
     * In mode 1 the label depends on bean.type. Type 1 uses the "received from" text with the
     * sender's name if the row is income, otherwise the "given to" text with the recipient's name.
     * Types 2, 3 and 4 map to the withdraw, group toll and fund purchase texts, and any other type
     * uses the house title. Mode 2 always uses the group toll text. Mode 3 picks receive or
     * meeting-spending text around the house title. Any other mode gives "", and a null context
     * gives null.
     */
    private fun tipTextOf(bean: WalletDetailBean?): String? {
        return when (viewType) {
            1 -> {
                when (bean?.type) {
                    1 -> {
                        if (isIncomeOf(bean)) context?.getString(R.string.house_reward_receive_someone_tip_text, bean?.getFromUserName()) else context?.getString(R.string.house_reward_give_someone_tip_text, bean?.getToUserName())
                    }
                    2 -> context?.getString(R.string.house_reward_withdraw_balance_text)
                    3 -> context?.getString(R.string.house_reward_a_group_toll_text, bean?.getGroupName())
                    4 -> context?.getString(R.string.house_reward_fund_purchase_text)
                    else -> bean?.getHouseTitle()
                }
            }
            2 -> context?.getString(R.string.house_reward_a_group_toll_text, bean?.getGroupName())
            3 -> {
                if (isIncomeOf(bean)) context?.getString(R.string.house_reward_receive_tip_text, bean?.getHouseTitle()) else context?.getString(R.string.house_reward_meeting_spending_tip_text, bean?.getHouseTitle())
            }
            else -> ""
        }
    }

    /**
     * Every row in mode 2 counts as income whatever the bean says. Modes 1 and 3 read
     * bean.isIncome, treating null as not income, and any other mode returns false.
     */
    private fun isIncomeOf(bean: WalletDetailBean?): Boolean {
        return when (viewType) {
            1 -> {
                bean?.isIncome ?: false
            }
            2 -> {
                true
            }
            3 -> {
                bean?.isIncome ?: false ?: false
            }
            else -> {
                false
            }
        }
    }
}
