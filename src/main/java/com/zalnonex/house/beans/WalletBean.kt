/*
 * Wallet record that Gson fills from user_id and the other keys, and that can be passed as
 * Parcelable or Serializable; the constructor defaults balance to "0.0" and coin to "SIE".
 */
package com.zalnonex.house.beans

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class WalletBean(
            @SerializedName("user_id") val userId: String?,
            var balance: String? = "0.0",
            val coin: String? = "SIE"
) : Parcelable, Serializable
