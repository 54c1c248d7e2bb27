/*
 * Carries the extra parameters for opening a room: app and conversation ids, title, owner, room
 * id, a lazy-init flag and a toHouseType code that says how the room was reached. The companion
 * factories build instances, and the predicate methods sort toHouseType into conversation-to-room
 * (1, 2), invite (3, 4) and local creation (5). It is written and read as a Parcelable with
 * matching order in writeToParcel and HouseBundleCreator, and it travels inside
 * HouseAndTokenBean's parcel behind a presence flag.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 打开房间一些辅助参数的携带
 */
data class HouseBundleBean(
    var appletId: String? = null,
    var convId: String? = null,
    var rConvId: String? = null,
    var houseTitle: String? = null,

    var houseOwner: UserInfo? = null,
    var houseRoomId: String? = null,

    var toHouseType: Int = 0,
    var isLazy: Boolean = false, //是否延迟初始化
) : Parcelable, Serializable {

    companion object {
        /**
         * Arguments are passed by position, so their order must match the constructor's parameter
         * order.
         */
        @JvmStatic
        fun createHouseBundle(
            appletId: String?,
            convId: String?,
            rConvId: String?,
            houseTitle: String?,
            houseOwner: UserInfo?,
            houseRoomId: String?,
            toHouseType: Int,
            isLazy: Boolean
        ): HouseBundleBean {
            return HouseBundleBean(
                appletId,
                convId,
                rConvId,
                houseTitle,
                houseOwner,
                houseRoomId,
                toHouseType,
                isLazy
            )
        }

        //默认创建本地房间
        @JvmStatic
        fun createTemporarilyBundle(appletId: String?): HouseBundleBean {
            // All other fields keep their defaults: null ids, null owner and isLazy false.
            return HouseBundleBean(
                appletId = appletId,
                toHouseType = type_create_temp
            )
        }

        /**
         * This is the static form of isInvite() for a bare type code; for example, 4 gives true
         * and 5 gives false.
         */
        fun isInviteType(type: Int): Boolean {
            return type == type_invite_normal || type == type_invite_temp
        }

        fun isCreateTempType(type: Int): Boolean {
            return type_create_temp == type
        }

        /**
         * 0 is also the constructor default, and none of the predicates below return true for it.
         */
        const val type_default = 0

        const val type_conv_normal = 1 //私聊转房
        const val type_conv_applet = 2 //小程序转房

        const val type_invite_normal = 3 //普通邀请
        const val type_invite_temp = 4 //临时邀请

        const val type_create_temp = 5 //本地创建房间

        @JvmField
        val CREATOR: Parcelable.Creator<HouseBundleBean> = HouseBundleCreator()
    }

    fun isEmptyConv(): Boolean {
        // True only when both ids are null or empty; a single non-empty id makes it false.
        return convId.isNullOrEmpty() && rConvId.isNullOrEmpty()
    }

    fun isEmptyRoomId(): Boolean {
        return houseRoomId.isNullOrEmpty()
    }

    fun isInvite(): Boolean {
        return toHouseType == type_invite_normal || toHouseType == type_invite_temp
    }

    fun isCreateTemp(): Boolean {
        return type_create_temp == toHouseType
    }

    fun isTempHouse(): Boolean {
        // Only the temporary invite (4) counts here, not a locally created room (5).
        return type_invite_temp == toHouseType
    }

    fun isConvToHouse(): Boolean {
        return toHouseType == type_conv_normal || toHouseType == type_conv_applet
    }

    //更新房间title
    fun updateHouseTitle(houseTitle: String?) {
        // For any other type the call is ignored; for example, with type 3 the old houseTitle
        // stays.
        if (isTempHouse()) {//临时房间需要更新房间title
            this.houseTitle = houseTitle
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(appletId)
            it.writeString(convId)
            it.writeString(rConvId)
            it.writeString(houseTitle)
            it.writeParcelable(houseOwner, flags)
            it.writeString(houseRoomId)
            it.writeInt(toHouseType)
            // The Boolean is stored as 1 or 0 because the creator reads it back as readInt() != 0.
            it.writeInt(if (isLazy) 1 else 0)
        }
    }

    class HouseBundleCreator : Parcelable.Creator<HouseBundleBean> {
        /**
         * Fields are read in the same order writeToParcel wrote them, including the nullable owner
         * through readParcelable.
         */
        override fun createFromParcel(buff: Parcel): HouseBundleBean {
            return buff.run {
                HouseBundleBean(
                    readString(),
                    readString(),
                    readString(),
                    readString(),

                    readParcelable(HouseBundleBean::class.java.classLoader),
                    readString(),
                    readInt(),
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<HouseBundleBean?> {
            return arrayOfNulls(size)
        }
    }
}
