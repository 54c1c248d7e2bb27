/*
 * Holds one wallet transaction entry, read from JSON through Gson key names and passable as
 * Parcelable or Serializable. The name and title fields are private, and the getters below return
 * them. Each getter falls back to nickname when its own field is null or empty.
 */
package com.zalnonex.house.beans

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class WalletDetailBean(
        val created: Long?,
        val type: Int?,
        private val nickname: String?,
        private val avatar: String?,
        @SerializedName("in") val isIncome: Boolean?,
        @SerializedName("room_id") val roomId: String?,

        @SerializedName("title") private val title: String?,//桃源组 or 桃源屋
        @SerializedName("from_name") private val fromName: String?,
        @SerializedName("from_avatar") private val fromAvatar: String?,
        @SerializedName("from_user") val fromUser: String?,
        @SerializedName("to_avatar") private val toAvatar: String?,
        @SerializedName("to_name") private val toName: String?,
        @SerializedName("to_user") val toUser: String?,
        val amount: String?,
        val coin: String? = "SIE"
            ) : Parcelable, Serializable {

    /**
     * Example: fromName "" with nickname "A" gives "A"; if both are null, the result is null.
     */
    fun getFromUserName(): String? = if (fromName.isNullOrEmpty()) nickname else fromName

    fun getToUserName(): String? = if (toName.isNullOrEmpty()) nickname else toName

    /**
     * Both this getter and getGroupName read the same title field, so they always return the same
     * value.
     */
    fun getHouseTitle() = if (title.isNullOrEmpty()) nickname else title

    fun getGroupName() = if (title.isNullOrEmpty()) nickname else title
}
