/*
 * Parcelable and Serializable value holding an id, an amount and a coin string. Because amount is
 * a var and takes part in the data class equality, changing it changes the results of equals and
 * hashCode.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

//金额
data class AmountBean(
    val id: Long,
    var amount: String?,
    val coin: String?,
) : Parcelable, Serializable {
    /**
     * Reads id, amount and coin in exactly the order that writeToParcel writes them, and either
     * string may come back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()) {
    }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(amount)
        parcel.writeString(coin)
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion itself is named CREATOR, which makes it the static field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<AmountBean> {
        override fun createFromParcel(parcel: Parcel): AmountBean {
            return AmountBean(parcel)
        }

        override fun newArray(size: Int): Array<AmountBean?> {
            return arrayOfNulls(size)
        }
    }
}
