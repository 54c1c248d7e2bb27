/*
 * Extends Info with one extra string, sdsd, carried through parceling after the inherited fields.
 * Its equals and hashCode replace Info's and look only at sdsd, so two Me objects with different
 * ids but the same sdsd compare equal.
 */
package com.zalnonex.house.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Me(val sdsd:String?=null):Info(),Parcelable, Serializable {

    // Both accessors go through the field kept by Info
    override var mDisplayName: String?
        get() = super.mDisplayName
        set(value) {
            super.mDisplayName = value
        }

    override var mAvatar: String?
        get() = super.mAvatar
        set(value) {
            super.mAvatar = value
        }

    override fun clear() {}

    // sdsd follows Info's fields, and CREATOR reads them back into a Me.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(sdsd)
    }

    override fun hashCode(): Int {
        return (sdsd?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Me) return false
        return sdsd== other.sdsd
    }

    companion object {
        private const val serialVersionUID: Long = 1
        @JvmField
        val CREATOR: Parcelable.Creator<Me> = object : Parcelable.Creator<Me> {
            override fun createFromParcel(source: Parcel): Me {
                // Info's constructor consumes the first four strings, leaving the Parcel
                // positioned at sdsd for the readString that follows.
                val info = Info(source)
                // sdsd is a constructor val, so it is passed in, while the inherited fields are
                // copied afterwards.
                return Me(source.readString()).apply {
                    mId = info.mId
                    mClientId = info.mClientId
                    mDisplayName = info.mDisplayName
                    mAvatar = info.mAvatar
                }
            }

            override fun newArray(size: Int): Array<Me?> =
                arrayOfNulls(size)
        }
    }
}
