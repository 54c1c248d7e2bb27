/*
 * Extends RoomInfo into a house model with a title, two op flags, a holder, manager, speaker and
 * audience lists, an update field, a speaker limit and a temp flag. It is filled either from JSON
 * by Gson using the SerializedName keys (see parse) or from a Parcel. The Parcel constructor reads
 * after super(parcel) and writeToParcel writes after the super call, in the same order, so these
 * fields follow the RoomInfo section. equals and hashCode use only RoomInfo, so houses that differ
 * only in fields declared here compare equal. The KEY_ constants repeat the JSON names.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zalnonex.house.model.RoomInfo
import java.io.Serializable

class HouseInfo : RoomInfo, Parcelable, Serializable {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("hand_op")
    var handOp: Int = 0

    @SerializedName("share_op")
    var shareOp: Int = 0

    @SerializedName("holder")
    var holder: UserInfo? = null

    @SerializedName("admin")
    var managerList: ArrayList<UserInfo>? = null

    @SerializedName("speaker")
    var speakerList: ArrayList<UserInfo>? = null

    @SerializedName("audience")
    var audienceList: ArrayList<UserInfo>? = null

    @SerializedName("update_field")
    var updateField: String? = null //变更字段

    @SerializedName("max_speaker_num")
    var maxSpeakerNum: Int = 0 //最大麦串数量

    @SerializedName("temp")
    var temp: Boolean = false

    fun isHouseHolder(id: String?): Boolean {
        // The empty check matters when there is no holder: a null id with a null holder would
        // otherwise compare null == null and return true.
        return if (id.isNullOrEmpty()) false else id == holder?.mId
    }

    override fun clear() {
        // The RoomInfo part is reset first, then each field here goes back to the default given in
        // its declaration.
        super.clear()
        title = null
        handOp = 0
        shareOp = 0
        holder = null
        managerList = null
        speakerList = null
        audienceList = null
        updateField = null
        maxSpeakerNum = 0
        temp = false
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        handOp = parcel.readInt()
        shareOp = parcel.readInt()
        // This pairs with writeParcelable at 167 and resolves the object with UserInfo's class
        // loader.
        holder = parcel.readParcelable(UserInfo::class.java.classLoader)
        // This pairs with writeTypedList, which is why the three lists must be read in the same
        // manager, speaker, audience order they were written. A list written as null comes back as
        // null.
        managerList = parcel.createTypedArrayList(UserInfo.CREATOR)
        speakerList = parcel.createTypedArrayList(UserInfo.CREATOR)
        audienceList = parcel.createTypedArrayList(UserInfo.CREATOR)
        updateField = parcel.readString()
        maxSpeakerNum = parcel.readInt()
        // temp travels as an Int, and only 1 reads back as true.
        temp = 1 == parcel.readInt()
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeInt(handOp)
        parcel.writeInt(shareOp)
        // The holder is written with flags 0, not with the flags passed in.
        parcel.writeParcelable(holder, 0)
        parcel.writeTypedList(managerList)
        parcel.writeTypedList(speakerList)
        parcel.writeTypedList(audienceList)
        parcel.writeString(updateField)
        parcel.writeInt(maxSpeakerNum)
        parcel.writeInt(if (temp) 1 else 0)
    }

    override fun toString(): String {
        val sb = StringBuilder("HouseInfo(")
        sb.append("title=").append(title)
            .append(", handOp=").append(handOp)
            .append(", shareOp=").append(shareOp)
            .append(", holder=").append(holder)
            .append(", managerList=").append(managerList?.size)
            .append(", speakerList=").append(speakerList?.size)
            .append(", audienceList=").append(audienceList?.size)
            .append(", updateField=").append(updateField)
            .append("，temp=").append(temp)
            .append(")").append(",").append(super.toString())
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HouseInfo) return false

        // Fields declared in this class are never compared, so only the RoomInfo check decides
        // equality.
        if (!super.equals(other)) return false

        return true
    }

    /**
     * Like equals, the hash rests on RoomInfo alone.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    companion object {
        private const val serialVersionUID = 1L

        const val KEY_TITLE = "title"
        const val KEY_HAND = "hand_op"
        const val KEY_SHARE = "share_op"

        const val KEY_HOLDER = "holder"
        const val KEY_MANAGER = "admin"
        const val KEY_SPEAKER = "speaker"
        const val KEY_AUDIENCE = "audience"
        const val KEY_UPDATE_FIELD = "update_field"

        const val KEY_MAX_SPEAKER_NUM = "max_speaker_num"

        const val KEY_TEMP = "temp"

        /**
         * Returns null for null input only. Otherwise a new Gson maps the keys named in
         * SerializedName onto the fields, and malformed JSON makes Gson throw instead of returning
         * null.
         */
        fun parse(dataJson: String?): HouseInfo? {
            return if (dataJson != null) {
                val g = Gson()
                return g.fromJson(dataJson, HouseInfo::class.java)
            } else {
                null
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HouseInfo> {
            override fun createFromParcel(source: Parcel): HouseInfo {
                return HouseInfo(source)
            }

            override fun newArray(size: Int): Array<HouseInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
