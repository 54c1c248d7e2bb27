/*
 * Bundles the options for a friend-picking flow: a type such as the share or create-group
 * constants, conversation and room ids, a preselected user list and three flags. It travels as
 * Serializable or through a Parcel, where writeToParcel and FriendBundleCreator must keep the same
 * field order. createFriendBundle lets Java callers build it with every argument given explicitly.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FriendBundleBean(
        var type: Int,                      // 发起类别
        var convId: String? = null,         // 会话id
        var rConvId: String? = null,        // 会话id
        var selectUsers: ArrayList<String>? = null,  // 默认或者已经选择用户列表
        var roomId: String? = null,     // 房间Id
        var isShowTitle: Boolean = false,      // 是否显示标题
        var isAddUser: Boolean = false,       // 是否添加用户
        var isRight: Boolean = false
) : Parcelable, Serializable {
    companion object {
        const val FRIENT_TYPE_SHARE = 1     // 分享类别
        const val FRIENT_TYPE_CREATE = 2    // 创建群组类别

        private val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<FriendBundleBean> = FriendBundleCreator()

        /**
         * JvmStatic makes this callable as FriendBundleBean.createFriendBundle from Java; it
         * forwards all eight arguments to the constructor unchanged.
         */
        @JvmStatic
        fun createFriendBundle(
                type: Int, convId: String?, rConvId: String?, selectUsers: ArrayList<String>?, roomId: String?,
                isShowTitle: Boolean, isAddUser: Boolean, isRight: Boolean
        ) = FriendBundleBean(type, convId, rConvId, selectUsers, roomId, isShowTitle, isAddUser, isRight)

    }

    /**
     * Prints only the size of selectUsers, not its entries.
     */
    override fun toString(): String {
        return "FriendBundleBean(type=$type, convId=$convId, rConvId=$rConvId, rConvId=$rConvId, " +
                "roomId=$roomId, selectUsers=${selectUsers?.size}, isShowTitle=$isShowTitle, isAddUser=$isAddUser, " +
                "isRight=$isRight)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(convId)
        parcel.writeString(rConvId)
        // Because selectUsers is a mutable property, smart casts don't apply here and the !! reads
        // are used instead. The layout is 1, the size and then each id, or only 0 for null; for
        // example, two ids give 1, 2, id, id.
        if (selectUsers != null) {
            parcel.writeInt(1)
            parcel.writeInt(selectUsers!!.size)
            selectUsers!!.forEach { parcel.writeString(it) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(roomId)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isShowTitle) 1 else 0)
        parcel.writeInt(if (isAddUser) 1 else 0)
        parcel.writeInt(if (isRight) 1 else 0)
    }

    internal class FriendBundleCreator : Parcelable.Creator<FriendBundleBean> {
        override fun createFromParcel(parcel: Parcel): FriendBundleBean {
            val type = parcel.readInt()
            val convId = parcel.readString()
            val rConvId = parcel.readString()
            val selectUserList: ArrayList<String>?
            if (parcel.readInt() != 0) {
                var selectUserListSize = parcel.readInt()
                selectUserList = ArrayList<String>(selectUserListSize).apply {
                    while (selectUserListSize != 0) {
                        add(parcel.readString())
                        selectUserListSize--
                    }
                }
            } else {
                selectUserList = null
            }
            val roomId = parcel.readString()
            val isShowTitle = parcel.readInt() != 0
            val isAddUser = parcel.readInt() != 0
            val isRight = parcel.readInt() != 0
            return FriendBundleBean(
                    type,
                    convId,
                    rConvId,
                    selectUserList,
                    roomId,
                    isShowTitle,
                    isAddUser,
                    isRight
            )
        }

        override fun newArray(i: Int): Array<FriendBundleBean?> {
            return arrayOfNulls(i)
        }
    }
}
