/*
 * Holds one reward record that Gson fills from snake_case JSON keys and that moves between Android
 * components as a Parcel or through Java serialization. The four computed name and avatar
 * properties fall back to the plain nickname and avatar when the matching from or to field is null
 * or empty. writeToParcel and CREATOR.createFromParcel must keep exactly the same field order.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RewardBean(
    var created: Long?,
    private val nickname: String?,
    private val avatar: String?,
    @SerializedName("room_id") val roomId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("from_name") private val fromName: String?,
    @SerializedName("from_avatar") private val fromAvatar: String?,
    @SerializedName("from_user") var fromUser: String?,
    @SerializedName("to_avatar") private val toAvatar: String?,
    @SerializedName("to_name") private val toName: String?,
    @SerializedName("to_user") var toUser: String?,
    val amount: String?,
    val coin: String? = "SIE"
) : Parcelable,
    Serializable {

    /**
     * Example: fromName "" and nickname "n1" give "n1". The to-side getters fall back to the same
     * nickname and avatar, so both sides can show the same person.
     */
    val fromUserName: String? get() = if (fromName.isNullOrEmpty()) nickname else fromName
    val fromUserAvatar: String? get() = if (fromAvatar.isNullOrEmpty()) avatar else fromAvatar
    val toUserName: String? get() = if (toName.isNullOrEmpty()) nickname else toName
    val toUserAvatar: String? get() = if (toAvatar.isNullOrEmpty()) avatar else toAvatar

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Long is written as a 0/1 presence flag, followed by the value only when the
        // flag is 1, and createFromParcel reads the flag first.
        if (created == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(created!!)
        }
        out.writeString(nickname)
        out.writeString(avatar)
        out.writeString(roomId)
        out.writeString(title)
        out.writeString(fromName)
        out.writeString(fromAvatar)
        out.writeString(fromUser)
        out.writeString(toAvatar)
        out.writeString(toName)
        out.writeString(toUser)
        out.writeString(amount)
        out.writeString(coin)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardBean> = object : Parcelable.Creator<RewardBean> {
            // Reads the created flag and value, then twelve strings from nickname to coin, in
            // writeToParcel's order. Coin is passed explicitly, so a null that was written comes
            // back null rather than "SIE".
            override fun createFromParcel(source: Parcel): RewardBean = RewardBean(
                (if (source.readInt() != 0) source.readLong() else null),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )

            override fun newArray(size: Int): Array<RewardBean?> = arrayOfNulls(size)
        }
    }
}
