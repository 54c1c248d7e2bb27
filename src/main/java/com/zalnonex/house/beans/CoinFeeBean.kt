/*
 * Carries a fee conversion setup: a list of amounts, a fixed fee and a percentage fee as strings,
 * the fee coin and a precision. Gson fills it and accepts fallback JSON names, and it travels
 * through a Parcel or Serializable. writeToParcel and CoinFeeCreator handle the fields in the same
 * order.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**费率换算
 */
data class CoinFeeBean(
        @SerializedName(value = "amount_list")
        var amountList: List<String>?,
        /**固定费率*/
        @SerializedName(value = "fixed_fee", alternate = ["fix_fee"])
        val fixFee: String?,
        /**百分比费率*/
        @SerializedName(value = "percent_fee")
        val percentFee: String?,
        @SerializedName(value = "fee_coin", alternate = ["coin"])
        val feeCoin: String? = "SIE",
        val precision: Int? = 5

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(amountList)
        parcel.writeString(fixFee)
        parcel.writeString(percentFee)
        parcel.writeString(feeCoin)
        // The flag 1 is written while the argument is evaluated, so a non-null precision gives 1
        // and then its value, and null gives a single 0, which matches the reader's flag check.
        parcel.writeInt(if (precision != null) {
            parcel.writeInt(1)
            precision
        } else 0)
    }

    internal class CoinFeeCreator : Parcelable.Creator<CoinFeeBean> {
        override fun createFromParcel(parcel: Parcel): CoinFeeBean {
            return CoinFeeBean(
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(i: Int): Array<CoinFeeBean?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoinFeeBean> = CoinFeeCreator()
    }
}
