/*
 * Describes one tab of an effect pager by its label text, string resource, tab type and sex, and
 * passes it through a Parcel with the fields written and read in the same order.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class EffectPagerBean(val tabName: String, @StringRes val tabResId: Int, val tabType: Int, var sex: Int) : Parcelable {

    // Tabs count as equal when tab type and sex match
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EffectPagerBean) {
            return false
        }
        if (tabType != other.tabType) {
            return false
        }
        return sex == other.sex
    }

    override fun hashCode(): Int {
        // Uses only the fields that equals compares, so equal tabs hash alike; for example,
        // tabType 2 and sex 1 give 63. Because sex is mutable, changing it alters the hash of a
        // tab already held in a hash-based set or map.
        return 31 * tabType + sex
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
        parcel.writeInt(tabResId)
        parcel.writeInt(tabType)
        parcel.writeInt(sex)
    }

    internal class EffectPagerCreator : Parcelable.Creator<EffectPagerBean> {
        override fun createFromParcel(parcel: Parcel): EffectPagerBean {
            return EffectPagerBean(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(i: Int): Array<EffectPagerBean?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EffectPagerBean> = EffectPagerCreator()
    }
}
