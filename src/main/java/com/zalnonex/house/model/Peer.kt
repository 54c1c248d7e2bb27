/*
 * Extends Info with one mutable extra string, dsdss, written to a Parcel after the inherited
 * fields. Equality and hash code use only dsdss and ignore the inherited id.
 */
package com.zalnonex.house.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Peer(var dsdss:String?=null):Info(),Parcelable, Serializable {
    // dsdss follows Info's fields, and CREATOR reads them back into a Peer.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(dsdss)
    }

    override fun hashCode(): Int {
        return (dsdss?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Peer) return false
        return dsdss== other.dsdss
    }

    companion object {
        private const val serialVersionUID: Long = 1
        @JvmField
        val CREATOR: Parcelable.Creator<Peer> = object : Parcelable.Creator<Peer> {
            override fun createFromParcel(source: Parcel): Peer {
                // Reading the four Info strings first leaves dsdss as the next value, matching
                // writeToParcel's order.
                val info = Info(source)
                // Inherited fields are copied from the temporary Info onto the new Peer.
                return Peer(source.readString()).apply {
                    mId = info.mId
                    mClientId = info.mClientId
                    mDisplayName = info.mDisplayName
                    mAvatar = info.mAvatar
                }
            }

            override fun newArray(size: Int): Array<Peer?> =
                arrayOfNulls(size)
        }
    }
}
