/*
 * A RecyclerView adapter that keeps the speaker list and renders each entry as a
 * HouseSpeakerUserLayout row. setUsers replaces the list and rebinds everything. setSpeakerVolumes
 * and notifyUserReward send partial updates as notifyItemChanged payloads, which
 * bindHolderWithPayloads routes to the row's volume or reward message without a full rebind. The
 * list reference is stored, not copied, so changes made to it elsewhere appear on the next bind.
 */
package com.zalnonex.house.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.model.VolumeInfo

class SecretHouseSpeakesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private var items: List<UserInfo>? = null
    var operateCallBack: HouseUserCallback? = null

    init {
        // Item ids come from getItemId below.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindHolder(holder as SpeakesHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        this.bindHolderWithPayloads(holder as SpeakesHolder, position, payloads)
    }

    /**
     * Volumes are paired with rows by index only when the counts match. With 3 users and 3
     * volumes, rows 0 to 2 get volumes 0 to 2. With 3 users and 2 volumes, every row gets an empty
     * VolumeInfo, which resets all of them. A null list, or an adapter with no items, changes
     * nothing.
     */
    @Synchronized
    fun setSpeakerVolumes(speakerVolumes: List<VolumeInfo>?) {
        if (itemCount > 0 && speakerVolumes != null) {
            if (itemCount == speakerVolumes.size) {
                var pos = 0
                for (volumeInfo in speakerVolumes) {
                    notifyItemChanged(pos++, volumeInfo)
                }
            } else {
                var pos = 0
                if (items != null) {
                    for (reward in items!!) {
                        notifyItemChanged(pos++, VolumeInfo.empty())
                    }
                }
            }
        }
    }

    @Synchronized
    fun notifyUserReward(rewardBean: RewardBean?) {
        if (itemCount > 0 && items != null) {
            var pos = 0
            for (userInfo in items!!) {
                // The user's mId is compared with the reward target, case-sensitively. Every
                // matching row gets the payload, so duplicate ids all show the reward.
                if (userInfo.mId.equals(rewardBean?.toUser, ignoreCase = false)) {
                    notifyItemChanged(pos, rewardBean)
                }
                pos++
            }
        }
    }

    @Synchronized
    fun setUsers(users: List<UserInfo>?) {
        this.items = users
        this.notifyDataSetChanged()
    }

    /**
     * The range check returns null for positions outside the current list instead of throwing.
     */
    fun getUser(position: Int): UserInfo? {
        return if (position in 0 until itemCount && items != null) {
            items!![position]
        } else null
    }

    override fun getItemId(position: Int): Long {
        val item = getUser(position)
        return if (item != null) {
            // A row's id follows the user object's hashCode, and the position is used only when
            // there is no user at that position.
            item.hashCode().toLong()
        } else position.toLong()
    }

    override fun getItemCount(): Int =
        if (items != null) {
            items!!.size
        } else 0

    /**
     * Every row is a new HouseSpeakerUserLayout whatever the viewType. It fills the width with a
     * left margin of padding_15.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): SpeakesHolder {
        val itemView: View = HouseSpeakerUserLayout(parent.context)
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        parent.context?.resources?.let {
            layoutParams.leftMargin = it.getDimensionPixelSize(R.dimen.padding_15)
        }
        itemView.layoutParams = layoutParams
        return SpeakesHolder(itemView)
    }

    fun bindHolder(holder: SpeakesHolder, position: Int) {
        holder.bindUser(getUser(position), position)
    }

    fun bindHolderWithPayloads(
        holder: SpeakesHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind. RecyclerView may merge several payloads into
        // one bind, and each is applied in order.
        if (payloads.isEmpty()) {
            this.bindHolder(holder, position)
        } else {
            for (bundle in payloads) {
                if (bundle is VolumeInfo) {
                    holder.setVolume(bundle)
                } else if (bundle is RewardBean) {
                    holder.setRewardMsg(bundle)
                }
            }
        }
    }

    inner class SpeakesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The click listener is replaced on each bind and captures that bind's user. It reads
         * operateCallBack when clicked, while the nickname is read once, here.
         */
        fun bindUser(user: UserInfo?, position: Int) {
            if (itemView is HouseSpeakerUserLayout) {
                (itemView as HouseSpeakerUserLayout).setUserData(user, operateCallBack?.nickname, "SpeakesHolder")
            }
            itemView.setOnClickListener { view ->
                operateCallBack?.onClickHouseUser(view, user, false)
            }
        }

        fun setVolume(volumeInfo: VolumeInfo) {
            if (itemView is HouseSpeakerUserLayout) {
                (itemView as HouseSpeakerUserLayout).setUserVolume(volumeInfo)
            }
        }

        fun setRewardMsg(rewardBean: RewardBean?) {
            if (itemView is HouseSpeakerUserLayout) {
                (itemView as HouseSpeakerUserLayout).setUserRewardMsg(rewardBean)
            }
        }
    }
}
