/*
 * Holds a house header (type, title, the caller's identity, the host and the speakers) and sends
 * it across Android components as a Parcel; it can also be Java-serialized. writeToParcel and
 * ParcelCreator.createFromParcel share one field order: type, title, a flag then selfIdentity,
 * host, and a flag, count and entries for speakers. Those two methods must change together.
 * toString prints only the speaker count.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HouseHeaderInfo(
    val type: Int,
    var title: String? = null,
    var selfIdentity: Int? = null,
    var hostUser: UserInfo? = null,
    var speakerList: List<UserInfo>? = null,//说话者
) :
    Parcelable, Serializable {

    // selfIdentity is not part of the hash
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (hostUser?.hashCode() ?: 0)
        result = 31 * result + (speakerList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HouseHeaderInfo(type=$type, title=$title, selfIdentity=$selfIdentity, hostUser=$hostUser, speakerList=${speakerList?.size})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(type)
            it.writeString(title)
            // A 1 or 0 marker goes before the optional Int so the reader can tell null from a real
            // value. For example, 3 is written as 1,3 and null as a lone 0.
            selfIdentity?.let { self ->
                it.writeInt(1)
                it.writeInt(self)
            } ?: it.writeInt(0)
            it.writeParcelable(hostUser, flags)
            // A null list writes a lone 0, while an empty list writes 1,0 and reads back as an
            // empty list, so null and empty stay distinct.
            speakerList?.let { speakers ->
                it.writeInt(1)
                it.writeInt(speakers.size)
                speakers.forEach { one ->
                    it.writeParcelable(one, flags)
                }
            } ?: it.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<HouseHeaderInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HouseHeaderInfo> {
        override fun createFromParcel(source: Parcel): HouseHeaderInfo {
            // Kotlin evaluates the arguments left to right, so the reads consume the Parcel in the
            // same order that writeToParcel produced it.
            return HouseHeaderInfo(
                source.readInt(),
                source.readString(),
                if (0 != source.readInt()) source.readInt() else null,
                source.readParcelable(HouseHeaderInfo::class.java.classLoader),
                if (0 != source.readInt()) {
                    val size = source.readInt()
                    val arrayList = ArrayList<UserInfo>(size)
                    for (i in 0 until size) {
                        // Every entry was written from a List of non-null UserInfo, so each read
                        // should yield an object; the !! throws if one comes back null.
                        arrayList.add(source.readParcelable(HouseHeaderInfo::class.java.classLoader)!!)
                    }
                    arrayList
                } else null
            )
        }

        override fun newArray(size: Int): Array<HouseHeaderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
