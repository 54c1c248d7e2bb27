/*
 * Shows users as avatar and name rows in a RecyclerView, filtered by a search keyword. The adapter
 * keeps its own copy of the user list and filters it again on every call to getItemCount, getUser
 * and getItemId. Positions therefore always refer to the filtered list. A change to either the
 * keyword or the list triggers a full notifyDataSetChanged.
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
import com.zalnonex.house.view.AvatarImageView

/**
 * 用户列表
 */
class SecretHouseBlacklistAdapter(context: Context) : RecyclerView.Adapter<SecretHouseBlacklistAdapter.BlackHolder>() {

    /**
     * An empty keyword turns filtering off, so every user is shown.
     */
    private var searchKeyword: String = ""
    private var userList = mutableListOf<UserInfo>()

    init {
        setHasStableIds(true)
    }

    fun setSearchKeyword(search: String) {
        this.searchKeyword = search
        notifyDataSetChanged()
    }

    fun setUserList(list: List<UserInfo>?) {
        userList.clear()
        // The entries are copied into the internal list, so later changes to the caller's list are
        // not shown; a null list simply leaves the adapter empty.
        list?.let { userList.addAll(it) }
        notifyDataSetChanged()
    }

    fun getUser(position: Int): UserInfo? {
        //需要走搜索后的结果
        val filterData = getFilteredUsers()
        // Indexes the filtered list, so with 5 users of which 2 match, position 2 returns null.
        if (position in 0..filterData.size.dec()) return filterData[position]
        return null
    }

    // 无显示名的用户在搜索时也保留
    private fun getFilteredUsers() = userList.filter {
        // Matching uses a case-sensitive contains; a user whose mDisplayName is null makes the
        // elvis give true, so that user is kept.
        searchKeyword.isEmpty() || it.mDisplayName?.contains(searchKeyword) ?: true
    }

    fun removeUser(info: UserInfo?, position: Int) {
        // itemCount is the filtered size, so position is checked against the filtered list, while
        // the removal matches info by equality in the full list.
        val size = itemCount
        if (position in 0 until size) {
            //这里要删除
            userList.remove(info)
            notifyDataSetChanged()
        }
    }

    override fun getItemId(position: Int): Long {
        val info = getUser(position)
        // The id comes from the user's hashCode, so equal users share an id; a missing user falls
        // back to its position.
        return info?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemCount(): Int = getFilteredUsers().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackHolder {
        return BlackHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_secret_house_blacklist, parent, false))
    }

    override fun onBindViewHolder(holder: BlackHolder, position: Int) {
        val info = getUser(position)
        holder.bind(info, position)
    }

    class BlackHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView = itemView.findViewById<AvatarImageView>(R.id.houseUserAvatarImage)
        private val nameView = itemView.findViewById<TextView>(R.id.houseUserNameText)
        fun bind(info: UserInfo?, position: Int) {
            nameView.text = info?.mDisplayName
            avatarView.setAvatar(info?.mAvatar, info?.mDisplayName)
        }
    }

}
