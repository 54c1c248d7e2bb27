/*
 * Holds two optional lists of UserInfo, filled by Gson from the kick_list and black_list keys, and
 * lets them travel through java.io.Serializable or an Android Parcel. writeToParcel and
 * BlackKickCreator.createFromParcel must stay mirror images of each other: the kick list comes
 * first, then the black list, each written as a presence flag, a size and the elements.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BlackKickBean(
        @SerializedName(KEY_LIST_KICK)
        val kickList: ArrayList<UserInfo>? = null,

        @SerializedName(KEY_LIST_BLACK)
        val blackList: ArrayList<UserInfo>? = null) : Parcelable, Serializable {
    companion object {
        const val KEY_LIST_KICK = "kick_list"
        const val KEY_LIST_BLACK = "black_list"
        /**
         * Fixes the Serializable stream version; changing it makes previously serialized instances
         * unreadable.
         */
        private const val serialVersionUID = 1L

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks when
         * rebuilding the bean from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BlackKickBean> = BlackKickCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For each list this writes 1, then the size, then each UserInfo, or only 0 when the list is
     * null; for example, two kicked users and no blacklist give 1, 2, user, user, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (kickList != null) {
            parcel.writeInt(1)
            parcel.writeInt(kickList.size)
            kickList.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (blackList != null) {
            parcel.writeInt(1)
            parcel.writeInt(blackList.size)
            blackList.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
    }

    internal class BlackKickCreator : Parcelable.Creator<BlackKickBean> {
        override fun createFromParcel(parcel: Parcel): BlackKickBean {
            val kickList: ArrayList<UserInfo>?
            if (parcel.readInt() != 0) {
                var kickListSize = parcel.readInt()
                kickList = ArrayList(kickListSize)
                // Counts the size down to zero, so exactly as many elements are read as were
                // written; a list written as null comes back as null, not as an empty list.
                while (kickListSize != 0) {
                    kickList.add(parcel.readParcelable(BlackKickBean::class.java.classLoader))
                    kickListSize--
                }
            } else {
                kickList = null
            }
            val blackList: ArrayList<UserInfo>?
            blackList = if (parcel.readInt() != 0) {
                var blackListSize = parcel.readInt()
                ArrayList<UserInfo>(blackListSize).apply {
                    while (blackListSize != 0) {
                        add(parcel.readParcelable(BlackKickBean::class.java.classLoader))
                        blackListSize--
                    }
                }
            } else {
                null
            }
            return BlackKickBean(kickList, blackList)
        }

        override fun newArray(i: Int): Array<BlackKickBean?> {
            return arrayOfNulls(i)
        }
    }
}
