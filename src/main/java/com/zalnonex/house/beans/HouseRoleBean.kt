/*
 * Carries a house id, a UI type and two flags, isBind and isJoinNow (both true by default),
 * between Android components in a Parcel; writeToParcel writes the two strings, then each flag as
 * 1 or 0.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable

data class HouseRoleBean(val houseId: String? = null, val uiType: String? = null, val isBind: Boolean = true, val isJoinNow: Boolean = true) : Parcelable {

    class HouseRoleBeanCreator : Parcelable.Creator<HouseRoleBean> {
        override fun createFromParcel(source: Parcel): HouseRoleBean? {
            // Reads in the same order writeToParcel writes, and any nonzero int becomes true.
            return HouseRoleBean(source.readString(), source.readString(), source.readInt() != 0, source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<HouseRoleBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(houseId)
            it.writeString(uiType)
            it.writeInt(if (isBind) 1 else 0)
            it.writeInt(if (isJoinNow) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HouseRoleBean> = HouseRoleBeanCreator()
    }
}
