/*
 * Holds a user's reward totals sent and received, as strings, plus the coin unit. Gson fills it
 * from send_reward_amount and receive_reward_amount, and it moves as a Parcel or through
 * Serializable, with writeToParcel and CREATOR sharing one field order.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserRewardBean(
    @SerializedName("send_reward_amount") val sendAmount: String?,
    @SerializedName("receive_reward_amount") val receiveAmount: String?,
    val coin: String? = "SIE"
) : Parcelable,
    Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sendAmount)
        out.writeString(receiveAmount)
        out.writeString(coin)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserRewardBean> = object : Parcelable.Creator<UserRewardBean> {
            // Reads sendAmount, receiveAmount and coin in write order. Coin comes from the parcel,
            // so a null that was written stays null instead of becoming "SIE".
            override fun createFromParcel(source: Parcel): UserRewardBean = UserRewardBean(
                source.readString(),
                source.readString(),
                source.readString(),
            )

            override fun newArray(size: Int): Array<UserRewardBean?> = arrayOfNulls(size)
        }
    }
}
