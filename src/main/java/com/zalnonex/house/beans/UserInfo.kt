/*
 * Describes one room participant: uid, handle, room, a numeric identity role, mute and raise-hand
 * flags, a timestamp and a PeerState, added to the fields of Info. Gson fills the annotated fields
 * through parseUserInfo and parseUserInfoList. For Parcel transport, Info's part goes first
 * through super, then these fields in a fixed order that the Parcel constructor reads back. The
 * companion helpers map identity codes 1–4 to host, speaker, audience and manager; any other
 * value, including null, counts as audience.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zalnonex.house.model.Info
import com.zalnonex.house.utils.PeerState
import java.io.Serializable
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * 用户信息
 */

open class UserInfo : Info, Parcelable, Serializable {

    @SerializedName(KEY_UID) var uid: Long = 0
    @SerializedName(KEY_HANDLE) var handle: String? = null
    @SerializedName("room_id") var roomId: String? = null
    /**
     * Holds one of the KEY_IDENTITY_* codes; the default 0 is classed as audience.
     */
    @SerializedName(KEY_IDENTITY) var identity = 0
    /**
     * isMute is true only for 1. setMute writes 1 or 2, and clear writes 0, so both 0 and 2 read
     * as unmuted.
     */
    @SerializedName(KEY_MUTE) var mute = 0
    @SerializedName(KEY_TIMESTAMP) var timestamp: Long = 0
    @SerializedName(KEY_RAISEHAND) var raiseHand = 0
    var isAudioEffect = false
    var peerState: PeerState = PeerState.NEW

    constructor() : super() {}
    /**
     * super(source) first consumes Info's part of the parcel. The reads below must mirror
     * writeToParcel, with peerState before raiseHand and isAudioEffect.
     */
    constructor(source: Parcel) : super(source) {
        uid = source.readLong()
        handle = source.readString()
        roomId = source.readString()
        identity = source.readInt()
        mute = source.readInt()
        timestamp = source.readLong()
        // The ordinal is mapped back through values(), so reordering PeerState changes the meaning
        // of parceled data, and an out-of-range int throws.
        peerState = PeerState.values()[source.readInt()]
        raiseHand = source.readInt()
        // Only 1 means true; writeToParcel writes 1 or 0.
        isAudioEffect = 1 == source.readInt()
    }

    val isMute: Boolean
        get() = mute == 1

    fun setMute(mute: Boolean) {
        this.mute = if (mute) 1 else 2
    }

    val isRaiseHand: Boolean
        get() = raiseHand == 1

    val isConnecting: Boolean
        get() = peerState == PeerState.DISCONNECTED

    /**
     * Example: identity 3 gives true, and so does identity 0 after clear, because only 1, 2 and 4
     * are excluded.
     */
    val isAudience: Boolean
        get() = isAudience2(identity)

    /**
     * Resets the fields to the defaults a new instance has, except timestamp, which keeps its
     * value.
     */
    override fun clear() {
        super.clear()
        val defVal = 0
        mute = defVal
        identity = defVal
        roomId = null
        uid = 0
        handle = null
        peerState = PeerState.NEW
        raiseHand = defVal
        isAudioEffect = false
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Writing Info's part first matches the Parcel constructor, which calls super(source) before
     * its own reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(uid)
        dest.writeString(handle)
        dest.writeString(roomId)
        dest.writeInt(identity)
        dest.writeInt(mute)
        dest.writeLong(timestamp)
        dest.writeInt(peerState.ordinal)
        dest.writeInt(raiseHand)
        dest.writeInt(if (isAudioEffect) 1 else 0)
    }

    /**
     * Equality depends only on the runtime class and Info's equals. Two instances whose Info parts
     * are equal count as equal whatever their uid, handle or identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }
        return true
    }

    /**
     * Standard 31-multiplier combination of the super hash, uid, handle, roomId and identity; a
     * null string contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + (handle?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + identity
        return result
    }

    override fun toString(): String {
        return "UserInfo(uId=$uid, handle=$handle, roomId=$roomId, identity=$identity, isMute=$isMute, timestamp=$timestamp, peerState=$peerState)," + super.toString()
    }

    companion object {

        private const val serialVersionUID = 1L

        const val KEY_UID = "uid"
        const val KEY_HANDLE = "handle"
        const val KEY_IDENTITY = "identity"
        const val KEY_MUTE = "mute"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_PEERSTATE = "peer_state"
        const val KEY_RAISEHAND = "up_hand"

        const val KEY_IDENTITY_HOST = 1
        const val KEY_IDENTITY_SPEAKER = 2
        const val KEY_IDENTITY_AUDIENCE = 3
        const val KEY_IDENTITY_MANAGER = 4

        fun isHost(identity: Int?): Boolean {
            return identity != null && identity == KEY_IDENTITY_HOST
        }

        fun isManager(identity: Int?): Boolean {
            return identity != null && identity == KEY_IDENTITY_MANAGER
        }

        fun isSpeaker(identity: Int?): Boolean {
            return identity != null && identity == KEY_IDENTITY_SPEAKER
        }

        fun isHostOrManager(identity: Int?): Boolean {
            return isHost(identity) || isManager(identity)
        }

        /**
         * Example: null gives true, 3 gives true, 2 gives false, and 1 or 4 gives false.
         */
        fun isAudience2(identity: Int?): Boolean {
            return !isHostOrManager(identity) && !isSpeaker(identity)
        }

        fun isHostManagerOrSpeaker(identity: Int?): Boolean {
            return isHostOrManager(identity) || isSpeaker(identity)
        }

        /**
         * Turns the JSONObject back into a string for Gson; a null input returns null without
         * parsing.
         */
        fun parseUserInfo(jsonObject: JSONObject?): UserInfo? {
            return if (jsonObject != null) Gson().fromJson(jsonObject.toString(), UserInfo::class.java) else null
        }

        fun parseUserInfoList(jsonString: String?): ArrayList<UserInfo>? {
            return if (jsonString != null) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // UserInfo elements and not maps.
                val type: Type = object : TypeToken<ArrayList<UserInfo?>?>() {}.type
                Gson().fromJson(jsonString, type)
            } else {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo {
                return UserInfo(source)
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
