/*
 * Holds the details for joining a room: host, port, room and user ids, plus a signed token with
 * its random char, app id, signature and expire time. Gson fills it from snake_case keys, and it
 * is passed on as a Parcel or Serializable. verificationStr turns the signing fields into a
 * query-style suffix. The KEY_ constants repeat the JSON key names for code that reads those
 * fields directly.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class TokenInfo(
    val host: String,
    val port: Int,
    @SerializedName("room_id") val roomId: String?,
    @SerializedName("user_id") val userId: String?,

    @SerializedName("random_char") val randomChar: String?,
    @SerializedName("app_id") val appId: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("signature") val signature: String?,
    @SerializedName("expire_time") val expireTime: Long
) : Parcelable,
    Serializable {

    /**
     * Example: expireTime 1000, randomChar "ab", appId "x" and signature "s" give
     * "&expireTime=1000&randomChar=ab&appId=x&signature=s". A null string field appears as "null",
     * and host, port, ids and token are not included.
     */
    val verificationStr: String
        get() = String.format(Locale.US, "&expireTime=%s&randomChar=%s&appId=%s&signature=%s",
                              expireTime, randomChar, appId, signature)

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeInt(port)
        parcel.writeString(roomId)
        parcel.writeString(userId)
        parcel.writeString(randomChar)
        parcel.writeString(appId)
        parcel.writeString(token)
        parcel.writeString(signature)
        parcel.writeLong(expireTime)
    }

    companion object {

        /**
         * A fixed serialVersionUID keeps the serialized class version constant instead of letting
         * the JVM compute it from the class shape.
         */
        private const val serialVersionUID = 1L

        const val KEY_TOKEN = "token"
        const val KEY_RANDOM_CHAR = "random_char"

        const val KEY_APP_ID = "app_id"
        const val KEY_SIGNATURE = "signature"
        const val KEY_EXPIRED_TIME = "expire_time"

        @JvmField
        val CREATOR: Parcelable.Creator<TokenInfo> = object : Parcelable.Creator<TokenInfo> {
            // Reads host, port, roomId, userId, randomChar, appId, token, signature and
            // expireTime, which is the exact order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel) = TokenInfo(parcel.readString(), parcel.readInt(),
                                                                      parcel.readString(), parcel.readString(),
                                                                      parcel.readString(), parcel.readString(),
                                                                      parcel.readString(), parcel.readString(),
                                                                      parcel.readLong())

            override fun newArray(size: Int): Array<TokenInfo?> = arrayOfNulls(size)
        }
    }
}
