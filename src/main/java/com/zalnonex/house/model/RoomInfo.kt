/*
 * Holds the room's id, its signalling url and its connection state. The Parcel constructor reads
 * the id, then the url, then the state name, in the same order writeToParcel writes them. Equality
 * and the hash use only the id.
 */
package com.zalnonex.house.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalnonex.house.utils.ConnectionState
import java.io.Serializable

/**
 * The room part of HouseInfo: its id (the server's "room_id"), the room's signalling url and the
 * connection state. Two rooms are equal when their ids are.
 */
open class RoomInfo : Serializable {

    @SerializedName("room_id")
    var mRoomId: String? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * Marked transient, so Gson and Java serialization both skip the state; it travels only
     * through the Parcel methods.
     */
    @Transient
    var roomState: ConnectionState? = null

    constructor()

    constructor(parcel: Parcel) {
        mRoomId = parcel.readString()
        url = parcel.readString()
        // A null name gives a null state; a name that is not a ConnectionState constant makes
        // valueOf throw IllegalArgumentException.
        roomState = parcel.readString()?.let { ConnectionState.valueOf(it) }
    }

    open fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mRoomId)
        parcel.writeString(url)
        parcel.writeString(roomState?.name)
    }

    open fun describeContents(): Int = 0

    open fun clear() {
        mRoomId = null
        url = null
        roomState = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomInfo) return false
        // Two rooms whose ids are both null are equal, and each of them hashes to 0.
        return mRoomId == other.mRoomId
    }

    override fun hashCode(): Int = mRoomId?.hashCode() ?: 0

    override fun toString(): String = "RoomInfo(mRoomId=$mRoomId, url=$url, roomState=$roomState)"
}
