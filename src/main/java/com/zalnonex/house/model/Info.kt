/*
 * Holds the id, client id, display name and avatar shared by user records, readable by Gson under
 * several key spellings and passable through a Parcel or Java serialization. Equality and hashing
 * use only mId, and only between objects of exactly the same runtime class.
 */
package com.zalnonex.house.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Info
constructor() : Parcelable,
    Serializable {
    // Gson fills this field from whichever of these key names appears, so payloads using user_id,
    // peerId or peer_id all land here.
    @SerializedName(value = "id", alternate = ["user_id", "peerId", "peer_id"])
    var mId: String? = null
    @SerializedName(value = "clientId", alternate = ["client_id"])
    var mClientId: String? = null
    @SerializedName(value = "nickname", alternate = ["displayName", "nick_name"])
    open var mDisplayName: String? = null
    @SerializedName("avatar")
    open var mAvatar: String? = null

    // Reads the strings in the same order writeToParcel writes them; changing one order without
    // the other shifts every field.
    constructor(source: Parcel) : this() {
        mId = source.readString()
        mClientId = source.readString()
        mDisplayName = source.readString()
        mAvatar = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mId)
        writeString(mClientId)
        writeString(mDisplayName)
        writeString(mAvatar)
    }

    override fun describeContents() = 0

    open fun clear() {}

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass means an Info never equals a subclass instance that has the same id.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val info = other as Info?
        return mId == info!!.mId
    }

    override fun hashCode(): Int {
        return mId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Info(mId=$mId, mClientId=$mClientId, mDisplayName=$mDisplayName, mAvatar=$mAvatar)"
    }


    companion object {
        private const val serialVersionUID: Long = 1
        const val KEY_USERID = "user_id"
        const val KEY_NICKNAME = "nickname"
        const val KEY_AVATAR = "avatar"
        @JvmField
        val CREATOR: Parcelable.Creator<Info> = object : Parcelable.Creator<Info> {
            override fun createFromParcel(source: Parcel): Info =
                Info(source)

            override fun newArray(size: Int): Array<Info?> =
                arrayOfNulls(size)
        }
    }
}
