/*
 * Holds a single Int type for the room's footer bar and moves it through a Parcel as one int,
 * written by writeToParcel and read back by HouseFooterInfoCreator.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 房间底部栏bean
 */
data class HouseFooterInfo(
    val type: Int
) : Parcelable, Serializable {

    companion object {
        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<HouseFooterInfo> = HouseFooterInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(this.type)
        }
    }

    class HouseFooterInfoCreator : Parcelable.Creator<HouseFooterInfo> {
        /**
         * Reads back only the int that writeToParcel wrote and passes it as type.
         */
        override fun createFromParcel(buff: Parcel): HouseFooterInfo {
            return buff.run {
                HouseFooterInfo(
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<HouseFooterInfo?> {
            return arrayOfNulls(size)
        }

    }
}
