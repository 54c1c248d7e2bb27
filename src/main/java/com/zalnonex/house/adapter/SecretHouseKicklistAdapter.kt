/*
 * RecyclerView adapter that lists kicked users and filters them by name. setKicklistData copies
 * the given list into kicklist, and addSearchContainer sets the filter text. Every count, item
 * lookup, id and bind goes through getSearchResult, which rebuilds the filtered list from kicklist
 * on each call. Positions therefore always refer to the filtered view, never to the full list.
 */
package com.zalnonex.house.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.utils.ViewRoundOutlineProvider
import com.zalnonex.house.view.AvatarImageView

class SecretHouseKicklistAdapter(context: Context?) : RecyclerView.Adapter<SecretHouseKicklistAdapter.KickHolder>() {

    /**
     * Own copy of the last list passed in; clearing and refilling it leaves the caller's list
     * untouched.
     */
    private var kicklist: MutableList<UserInfo> = mutableListOf()
    /**
     * Empty string means no filter.
     */
    private var searchChar: String = ""

    init {
        setHasStableIds(true)
    }

    fun addSearchContainer(search: String) {
        searchChar = search
        notifyDataSetChanged()
    }

    fun setKicklistData(list: List<UserInfo>?) {
        kicklist.clear()
        // A null list leaves the adapter empty.
        list?.let {
            kicklist.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun getKicklistData(pos: Int) = getSearchResult().let {
        // Indexes into the filtered list; out-of-range positions give null.
        if (pos in 0 until it.size) it[pos] else null
    }

    private fun getSearchResult(): List<UserInfo> = mutableListOf<UserInfo>().also {
        kicklist.forEach { userInfo ->
            val suffer = if (searchChar.isEmpty()) true else userInfo.mDisplayName?.contains(searchChar) != false
            if (suffer)
                it.add(userInfo)
        }
    }

    fun removeKicklist(userInfo: UserInfo?, pos: Int) {
        val count = itemCount
        // pos is checked against the filtered count, but removal is by equality from the full
        // kicklist, so the entry is dropped whatever the filter.
        if (pos >= 0 && count > pos) {
            kicklist.remove(userInfo)
            notifyDataSetChanged()
        }
    }

    /**
     * Id comes from the user's hashCode, falling back to the position when no item exists there.
     */
    override fun getItemId(position: Int) = getKicklistData(position)?.hashCode()?.toLong() ?: position.toLong()

    override fun getItemCount() = getSearchResult().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KickHolder {
        val context = parent.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.adapter_secret_house_kicklist, parent, false)
        return KickHolder(itemView)
    }

    override fun onBindViewHolder(holder: KickHolder, position: Int) {
        holder.bind(getKicklistData(position), position)
    }

    class KickHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val houseUserNameText: TextView = itemView.findViewById(R.id.houseUserNameText)
        private val houseUserAvatarImage: AvatarImageView = itemView.findViewById(R.id.houseUserAvatarImage)

        fun bind(userInfo: UserInfo?, position: Int) {
            houseUserNameText.text = userInfo?.mDisplayName
            houseUserAvatarImage.setAvatar(userInfo?.mAvatar, userInfo?.mDisplayName)
            // Avatar corners use padding_15 as radius, or 0 when there is no context.
            val radius = itemView.context?.resources?.getDimension(R.dimen.padding_15) ?: 0f
            ViewRoundOutlineProvider.setViewRound(houseUserAvatarImage, radius)
        }
    }
}
