/*
 * Holds an app id and token pair that Gson maps from the app_id and token keys, and that can be
 * put into a Bundle either as a Serializable or as a Parcelable.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgoraTokenInfo(
    @SerializedName(KEY_APP_ID) val appId: String,
    @SerializedName(KEY_TOKEN) val token: String,
) : Serializable, Parcelable {
    /**
     * Reads the two strings in the same order that writeToParcel writes them; a null read throws
     * through the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!) {
    }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeString(appId)
       parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

     companion object {
        const val KEY_APP_ID = "app_id"
        const val KEY_TOKEN = "token"

        @JvmField
       val CREATOR = object : Parcelable.Creator<AgoraTokenInfo> {
            override fun createFromParcel(parcel: Parcel): AgoraTokenInfo {
                return AgoraTokenInfo(parcel)
            }

            override fun newArray(size: Int): Array<AgoraTokenInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A fixed serialization version, so serialized instances stay readable for as long as this
         * value is unchanged.
         */
        private const val serialVersionUID:Long=1L
    }
}
