/*
 * Shows UserInfo entries in a RecyclerView, each row with the display name and a rounded avatar.
 * onCreateViewHolder inflates a row and wraps it in a ShareChoiceHolder, which finds its child
 * views once. onBindViewHolder fetches the user through the bounds-checked getShareUserData and
 * hands it to bind. Item ids come from the user's hashCode.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.utils.ViewRoundOutlineProvider
import com.zalnonex.house.view.AvatarImageView

/**
 *  <pre>
 *      friend share user adapter
 * </pre>
 */
class HouseShareChoiceAdapter(context: Context) : RecyclerView.Adapter<HouseShareChoiceAdapter.ShareChoiceHolder>() {

    private val shareUserList: List<UserInfo> = mutableListOf()

    init {
        // With stable ids, RecyclerView relies on getItemId to identify rows across data changes.
        setHasStableIds(true)
    }

    /**
     * Returns null for any position outside [0, itemCount), such as -1 or itemCount itself.
     */
    fun getShareUserData(position: Int): UserInfo? {
        return if (position in 0 until itemCount) { //Kotlin中的Index,[0,itemCount-1]
            shareUserList[position]
        } else null
    }

    override fun getItemId(position: Int): Long {
        val shareUserData = getShareUserData(position)
        // Falls back to the position only when no user is found.
        return shareUserData?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemCount(): Int {
        return shareUserList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareChoiceHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_secret_house_sharechoice, parent, false)
        return ShareChoiceHolder(itemView)
    }

    override fun onBindViewHolder(holder: ShareChoiceHolder, position: Int) {
        holder.bind(getShareUserData(position),position)
    }

    class ShareChoiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val houseUserAvatarImage: AvatarImageView = itemView.findViewById(R.id.houseUserAvatarImage)
        private val houseUserNameText: TextView = itemView.findViewById(R.id.houseUserNameText)
        private val houseUserCheckBox: CheckBox = itemView.findViewById(R.id.houseUserCheckBox)

        fun bind(userInfo: UserInfo?,position: Int){
            // A null user shows an empty name.
            houseUserNameText.text = userInfo?.mDisplayName ?: ""
            houseUserAvatarImage.setAvatar(userInfo?.mAvatar,userInfo?.mDisplayName)
            //设置圆角
            val radius = itemView.context?.resources?.getDimension(R.dimen.padding_16) ?: 0f
            ViewRoundOutlineProvider.setViewRound(houseUserAvatarImage,radius)

        }

    }

}
