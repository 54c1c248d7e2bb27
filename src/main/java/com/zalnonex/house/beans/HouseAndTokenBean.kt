/*
 * Gathers what entering a room needs: room info, two tokens, the user's identity, the sender, a
 * group id, a title and the extra HouseBundleBean. It arrives as JSON and is parsed by Gson, which
 * maps fields through the key constants in the companion object. It is passed between Android
 * components as a Parcelable. For that, writeToParcel and HouseAndTokenCreator must keep the same
 * field order and the same null flags.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable

/**
 * 进入房间必须资源bean
 */
data class HouseAndTokenBean(
    @SerializedName(KEY_ROOM)
    var houseInfo: HouseInfo? = null,
    @SerializedName(KEY_AGORA_TOKEN)
    var agoraToken: AgoraTokenInfo? = null,
    @SerializedName(KEY_WS_TOKEN)
    var socketToken: TokenInfo? = null,
    @SerializedName(KEY_USER_IDENTITY)
    var selfIdentity: Int = 0,

    @SerializedName(KEY_SENDER)
    var senderUser: UserInfo? = null,

    @SerializedName(KEY_RCONVID)
    var rConvId: String? = null,
    @SerializedName(value = KEY_CONV_NAME, alternate = [KEY_HOUSE_TITLE])
    var houseTitle: String? = null,

    //提供辅助的携带信息
    var bundleBean: HouseBundleBean? = null
) : Parcelable, Serializable {

    companion object {
        const val KEY_ROOM = "room"
        const val KEY_AGORA_TOKEN = "agora"
        const val KEY_WS_TOKEN = "ws"
        const val KEY_USER_IDENTITY = "user_identity"

        /**
         * houseTitle is read from this key, and Gson falls back to KEY_HOUSE_TITLE when the JSON
         * uses "title" instead.
         */
        const val KEY_CONV_NAME = "group_name"
        const val KEY_RCONVID = "group_id"

        const val KEY_SENDER = "sender"

        const val KEY_HOUSE_TITLE = "title"

        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<HouseAndTokenBean> = HouseAndTokenCreator()

        /**
         * A null string gives null without calling Gson; malformed JSON makes Gson throw rather
         * than return null.
         */
        @JvmStatic
        fun parseHouseSendBean(houseSendBeanStr: String?): HouseAndTokenBean? {
            return if (houseSendBeanStr != null) Gson().fromJson(
                houseSendBeanStr,
                HouseAndTokenBean::class.java
            ) else null
        }

        /**
         * The object is turned back into text and parsed exactly like the String overload.
         */
        @JvmStatic
        fun parseHouseSendBean(houseSendBeanObj: JSONObject?): HouseAndTokenBean? {
            return if (houseSendBeanObj != null) {
                val houseSendBeanStr = houseSendBeanObj.toString()
                Gson().fromJson(houseSendBeanStr, HouseAndTokenBean::class.java)
            } else {
                null
            }
        }
    }

    /**
     * Only room, token, identity and sender fields are reset; rConvId, houseTitle and bundleBean
     * keep their values.
     */
    fun clear() {
        houseInfo = null
        agoraToken = null
        socketToken = null
        selfIdentity = 0

        senderUser = null
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nullable tokens and the bundle are written as an int flag (1 present, 0 absent) followed
     * by their own fields. They are not written with writeParcelable, so the reader must call
     * their CREATOR directly after checking the flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeParcelable(houseInfo, flags)
            if (agoraToken != null) {
                writeInt(1)
                agoraToken!!.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if (socketToken != null) {
                writeInt(1)
                socketToken!!.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeInt(selfIdentity)
            writeParcelable(senderUser, flags)
            writeString(rConvId)
            writeString(houseTitle)
            if (bundleBean != null) {
                writeInt(1)
                bundleBean!!.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }


    class HouseAndTokenCreator : Parcelable.Creator<HouseAndTokenBean> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each readInt() flag is consumed
         * just before the object it guards. For example, with agoraToken null and socketToken set,
         * the writer emits 0, then 1 plus the token's fields; the reader sees 0 and passes null,
         * then sees 1 and builds a TokenInfo.
         */
        override fun createFromParcel(parcel: Parcel): HouseAndTokenBean {
            return parcel.run {
                HouseAndTokenBean(
                    readParcelable(HouseAndTokenBean::class.java.classLoader),
                    if (readInt() != 0) AgoraTokenInfo.CREATOR.createFromParcel(this) else null,
                    if (readInt() != 0) TokenInfo.CREATOR.createFromParcel(this) else null,
                    readInt(),
                    readParcelable(HouseAndTokenBean::class.java.classLoader),
                    readString(),
                    readString(),
                    if (readInt() != 0) HouseBundleBean.CREATOR.createFromParcel(this) else null
                )
            }
        }

        override fun newArray(size: Int): Array<HouseAndTokenBean?> {
            return arrayOfNulls(size)
        }

    }

}
