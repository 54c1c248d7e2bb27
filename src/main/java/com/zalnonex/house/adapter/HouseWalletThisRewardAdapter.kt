/*
 * Shows a list of RewardBean rows in one of two styles, fixed by the constructor's viewType. The
 * adapter keeps its own list: setRewards copies the caller's items into it, clear empties it, and
 * both redraw the whole view. Every position reports that same view type. onCreateViewHolder maps
 * it to a ReceiveHolder (1) or a SpendingHolder (anything else), and onBindViewHolder fetches each
 * row's bean through getReward and hands it to that holder.
 */
package com.zalnonex.house.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.view.AvatarImageView
import com.zalnonex.house.view.HouseAmountView

/**
 * 我的礼物
 */
class HouseWalletThisRewardAdapter(private val context: Context, private val viewType: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        // Stable ids come from getItemId below, so RecyclerView can match rows across full
        // notifyDataSetChanged refreshes.
        setHasStableIds(true)
    }

    /**
     * Stays null until the first setRewards call, so every reader goes through a null-safe call
     * and treats null as zero rows.
     */
    private var rewards: MutableList<RewardBean>? = null

    /**
     * The redraw is only requested when there is something to remove, so clearing a null or empty
     * list costs nothing.
     */
    fun clear() {
        if (!rewards.isNullOrEmpty()) {
            rewards?.clear()
            notifyDataSetChanged()
        }
    }

    fun setRewards(rewards: MutableList<RewardBean>?) {
        // A null or empty current list is replaced by a fresh ArrayList, and a filled one is
        // cleared and reused. Either way the caller's items are copied in, so later changes to the
        // caller's list don't show until setRewards runs again.
        if (this.rewards.isNullOrEmpty()) {
            this.rewards = ArrayList()
        }
        else {
            this.rewards?.clear()
        }

        // A null argument leaves the adapter with an empty list and zero rows.
        if (rewards != null) {
            this.rewards?.addAll(rewards)
        }
        notifyDataSetChanged()
    }

    fun getReward(position: Int): RewardBean? {
        // Out-of-range positions give null instead of throwing. With 3 rewards, position 3 or -1
        // returns null.
        return if (position < 0 || itemCount <= position) null else rewards?.get(position)
    }

    override fun getItemCount(): Int {
        return rewards?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Uses the bean's hash as the id and falls back to the position when no bean exists at
        // that position.
        return getReward(position)?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Ignores position, so one adapter never mixes row styles.
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both holder types inflate the same layout and differ only in which fields they fill and
        // whether the ranking text shows.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_house_thisreward_receive, parent, false)
        return when(viewType) {
            1 -> ReceiveHolder(view)
            // Any viewType other than 1, including 2, gets the spending style.
            2 -> SpendingHolder(view)
            else -> SpendingHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ReceiveHolder -> {
                val reward = getReward(position)
                holder.bindReward(reward, position)
            }

            is SpendingHolder -> {
                val reward = getReward(position)
                holder.bindReward(reward, position)
            }
        }
    }

    inner class ReceiveHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val avatarView = itemView.findViewById<AvatarImageView>(R.id.userAvatarImage)
        private val nameText = itemView.findViewById<TextView>(R.id.userNameText)
        /**
         * Receive rows show a rank.
         */
        private val rankingText = itemView.findViewById<TextView>(R.id.thisRankingText).apply {
            visibility = View.VISIBLE
        }
        private val amountView = itemView.findViewById<HouseAmountView>(R.id.userAmountView)

        fun bindReward(reward: RewardBean?, position: Int) {
            // The rank is one-based: position 0 shows "1".
            rankingText.text = "${position + 1}"
            // Receive rows show the sender fields. A null reward passes nulls on to the views.
            nameText.text = reward?.fromUserName
            avatarView.setAvatar(reward?.fromUserAvatar, reward?.fromUserName)
            amountView.setMoneyText(reward?.amount, reward?.coin)
        }
    }

    inner class SpendingHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val avatarView = itemView.findViewById<AvatarImageView>(R.id.userAvatarImage)
        private val nameText = itemView.findViewById<TextView>(R.id.userNameText)
        private val rankingText = itemView.findViewById<TextView>(R.id.thisRankingText).apply {
            // Spending rows hide the rank and show the recipient fields instead.
            visibility = View.GONE
        }
        private val amountView = itemView.findViewById<HouseAmountView>(R.id.userAmountView)

        fun bindReward(reward: RewardBean?, position: Int) {
            nameText.text = reward?.toUserName
            avatarView.setAvatar(reward?.toUserAvatar, reward?.toUserName)
            amountView.setMoneyText(reward?.amount, reward?.coin)
        }
    }
}
