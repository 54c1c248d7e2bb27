/*
 * Groups the caller's own reward and a list of top rewards, read from JSON by key and passed as a
 * Parcel. Each nested object is written inline through its own writeToParcel after a 1 or 0
 * presence marker, and the list is written as a marker, a count and its entries. The creator reads
 * that same layout back by calling each nested type's CREATOR directly.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HouseRewardBean(
    @SerializedName("user_reward")
    val userReward: UserRewardBean?,
    @SerializedName("top_rewards")
    val topRewards: List<RewardBean>?,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userReward?.let {
            parcel.writeInt(1)
            // Writing inline records no class name, so the reader has to know the type and use
            // UserRewardBean.CREATOR.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        topRewards?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HouseRewardBean> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HouseRewardBean> {
        override fun createFromParcel(source: Parcel): HouseRewardBean {
            return HouseRewardBean(
                source.readInt().takeIf { it != 0 }?.let { UserRewardBean.CREATOR.createFromParcel(source) as UserRewardBean },
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    // The list is sized from the count that was written, e.g. 3 gives three
                    // RewardBean reads in a row.
                    ArrayList<RewardBean>(size).apply {
                        for (i in 0 until size) {
                            add(RewardBean.CREATOR.createFromParcel(source) as RewardBean)
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<HouseRewardBean?> {
            return arrayOfNulls(size)
        }
    }
}
