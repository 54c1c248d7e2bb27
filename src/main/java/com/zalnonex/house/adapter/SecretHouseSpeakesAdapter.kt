/*
 * RecyclerView adapter for the speaker row of a house. setSpeakesList replaces the whole list and
 * redraws every row. addSpeakerUsers instead sends VolumeInfo payloads, which reach the holder
 * through the payload overload of onBindViewHolder and update only the volume display of each
 * HouseSpeakerUserLayout, without rebinding user data. A click on a row is forwarded to
 * operateCallBack with that row's UserInfo.
 */
package com.zalnonex.house.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.interfaces.SecretHouseOperateCallBack
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.house.view.HouseSpeakerUserLayout

class SecretHouseSpeakesAdapter(context: Context?, owner: LifecycleOwner, private val operateCallBack: SecretHouseOperateCallBack) : RecyclerView.Adapter<SecretHouseSpeakesAdapter.SpeakesHolder>() {

    init {
        setHasStableIds(true)
    }

    /**
     * Held by reference rather than copied; itemCount reads its size directly.
     */
    private var speakerList: List<UserInfo>? = null

    fun addSpeakerUsers(list: MutableList<VolumeInfo?>?) {
        val count = itemCount
        // Nothing happens when there are no speakers or the volume list is null.
        if (count > 0 && list != null) {
            val volumeSize = list.size
            // Volumes are matched to rows by index only when the sizes agree: 3 speakers and 3
            // volumes give rows 0 to 2 their own entries, while 3 speakers and 2 volumes give all
            // 3 rows emptyVolumeInfo.
            if (count == volumeSize) {
                list.forEachIndexed { index, item ->
                    notifyItemChanged(index, item)
                }
            } else
                speakerList!!.forEachIndexed { index, _ -> notifyItemChanged(index, VolumeInfo.emptyVolumeInfo) }
        }
    }

    fun setSpeakesList(list: List<UserInfo>?) {
        speakerList = list
        notifyDataSetChanged()
    }

    /**
     * Null for any position outside 0 until itemCount.
     */
    fun getSpeakerData(pos: Int) = if (pos in 0 until itemCount) speakerList?.run { this[pos] } else null

    /**
     * Stable id is the user's hashCode, or the position when no user is there.
     */
    override fun getItemId(position: Int) = getSpeakerData(position)?.hashCode()?.toLong() ?: position.toLong()

    override fun getItemCount() = speakerList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakesHolder {
        // Built in code rather than inflated, with a left padding of padding_15 and full width.
        val view = HouseSpeakerUserLayout(parent.context).apply {
            parent.context?.resources?.let {
                setPadding(it.getDimensionPixelSize(R.dimen.padding_15), 0, 0, 0)
            }
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        return SpeakesHolder(view)
    }

    override fun onBindViewHolder(holder: SpeakesHolder, position: Int) {
        holder.bind(getSpeakerData(position), position, operateCallBack)
    }

    override fun onBindViewHolder(holder: SpeakesHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload this is a full bind; otherwise only the first payload is used, and one
        // that is not a VolumeInfo is passed on as null.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else
            payloads[0].let { holder.payload(it as? VolumeInfo) }
    }

    class SpeakesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: UserInfo?, position: Int, operateCallBack: SecretHouseOperateCallBack) {
            (itemView as? HouseSpeakerUserLayout)?.setUserData(data)
            // The listener is set again on each bind, so it carries the data of the row it is
            // bound to now.
            itemView.setOnClickListener { operateCallBack.onClickHouseUser(it, data) }
        }

        fun payload(volumeInfo: VolumeInfo?) {
            (itemView as? HouseSpeakerUserLayout)?.setUserVolume(volumeInfo)
        }
    }
}
