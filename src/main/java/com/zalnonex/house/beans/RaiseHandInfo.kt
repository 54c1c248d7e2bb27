/*
 * Extends UserInfo with a raise-hand state read from the "state" JSON key, where isAgree is true
 * only for state 1. Parcels carry UserInfo's fields first, then state as one int, so both
 * directions must keep that order.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable

class RaiseHandInfo : UserInfo, Parcelable, Serializable {

    // 状态 1：接受
    @SerializedName(KEY_STATE)
    var state: Int = 0

    fun isAgree(): Boolean {
        return state == 1
    }

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        state = source.readInt()
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(state)
    }

    /**
     * Equality rests on UserInfo's equals alone; state is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RaiseHandInfo) return false

        if (!super.equals(other)) return false

        return true
    }

    /**
     * Folds the inherited mute into UserInfo's hash: a super hash of 7 with mute 1 gives 31 * 7 +
     * 1 = 218.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mute
        return result
    }

    companion object {

        private const val serialVersionUID = 1L

        const val KEY_STATE = "state"

        @JvmField
        val CREATOR: Parcelable.Creator<RaiseHandInfo> = object : Parcelable.Creator<RaiseHandInfo> {
            override fun createFromParcel(source: Parcel): RaiseHandInfo? {
                return RaiseHandInfo(source)
            }

            override fun newArray(size: Int): Array<RaiseHandInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null for a null object; otherwise Gson fills fields by their serialized names
         * from the object's JSON text.
         */
        fun parseJson(jsonObj: JSONObject?): RaiseHandInfo? {
            return jsonObj?.toString()?.let { jsonStr ->
                return Gson().fromJson<RaiseHandInfo>(jsonStr, RaiseHandInfo::class.java)
            }
        }
    }
}
