/*
 * Keeps the raised hands of a house: a list and count parsed by Gson from "list" and "count", plus
 * an insertion-ordered map from each entry's mId to the entry. setRaiseHandMap builds the map from
 * a list, while add, remove and the lookups work on the map alone. count changes only through
 * parsing, parceling or clear, and a Parcel carries the list, the map and count in that order.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalnonex.house.utils.HouseUiUtils
import org.json.JSONObject
import java.util.Collections

data class RaiseHandBean(
        @SerializedName("list")
        var raiseHands: ArrayList<RaiseHandInfo>? = null,
        @Expose(
                deserialize = false,
                serialize = false
        )
        val raiseHandMap: MutableMap<String?, RaiseHandInfo> = Collections.synchronizedMap(LinkedHashMap()),
        @SerializedName("count")
        var count: Int = 0
) : Parcelable {
    /**
     * Reads what writeToParcel wrote: a 1/0 flag, then size and entries for the list, skipping
     * entries that come back null; then the map size and key/value pairs into a LinkedHashMap,
     * which keeps their order; then count.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                arrayListOf<RaiseHandInfo>().apply {
                    for (i in 0 until parcel.readInt()) {
                        parcel.readParcelable<RaiseHandInfo>(RaiseHandBean::class.java.classLoader)?.apply { add(this) }
                    }
                }
            } else null,
            mutableMapOf<String?, RaiseHandInfo>().apply {
                for (i in 0 until parcel.readInt()) {
                    put(parcel.readString(), parcel.readParcelable<RaiseHandInfo>(RaiseHandBean::class.java.classLoader)!!)
                }
            },
            parcel.readInt()

    )

    /**
     * Empties the held list in place, so a list handed to setRaiseHandMap is emptied for its
     * caller too.
     */
    fun clear() {
        raiseHands?.clear()
        raiseHandMap.clear()
        count = 0
    }

    /**
     * Walks the list from its end, so the map order is reversed: [A, B, C] gives C, B, A. For a
     * repeated mId the lower index wins but sits in the slot of the first put. A null or empty
     * list clears instead and keeps the old list object.
     */
    fun setRaiseHandMap(raiseHands: ArrayList<RaiseHandInfo>?) {
        if (raiseHands.isNullOrEmpty()) {
            clear()
        } else {
            this.raiseHands = raiseHands
            raiseHandMap.clear()
            for (i in raiseHands.size - 1 downTo 0) {
                val bean = raiseHands[i]
                raiseHandMap[bean.mId] = bean
            }
        }
    }

    /**
     * Entries whose user id HouseUiUtils reports as empty, or with a null id, are dropped; an
     * existing id keeps its position and takes the new value.
     */
    fun addRaiseHand(id: String?, bean: RaiseHandInfo?) {
        if (!HouseUiUtils.isUserIdEmpty(bean) && id != null && bean != null) {
            raiseHandMap[id] = bean
        }
    }

    fun removeRaiseHand(id: String?) {
        if (isContains(id)) {
            raiseHandMap.remove(id)
        }
    }

    /**
     * Returns a copy, so changing it leaves the map as is.
     */
    fun getRaiseHandList(): ArrayList<RaiseHandInfo> {
        return ArrayList(raiseHandMap.values)
    }

    fun getRaiseHandInfo(id: String?): RaiseHandInfo? {
        return raiseHandMap.takeIf { !id.isNullOrEmpty() }?.get(id)
    }

    fun isContains(id: String?): Boolean {
        return if (id.isNullOrEmpty()) {
            false
        } else raiseHandMap.containsKey(id)
    }

    override fun toString(): String {
        return "RaiseHandBean(raiseHands=${raiseHands?.size}, raiseHandMap:${raiseHandMap.size}, count=$count)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        raiseHands?.apply {
            parcel.writeInt(1)
            parcel.writeInt(size)
            onEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
        raiseHandMap.size.also {
            parcel.writeInt(it)
            raiseHandMap.entries.onEach {
                parcel.writeString(it.key)
                parcel.writeParcelable(it.value, flags)
            }
        }
        parcel.writeInt(count)
    }

    companion object {
        private const val serialVersionUID = 1L

        const val KEY_LIST= "list"
        const val KEY_COUNT = "count"

        fun parseJson(jsonObj: JSONObject? = null, jsonStr: String? = null): RaiseHandBean? {
            (jsonObj?.toString() ?: jsonStr)?.let { jsonStr ->
                return Gson().fromJson<RaiseHandBean>(jsonStr, RaiseHandBean::class.java)
            }
            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RaiseHandBean> = object : Parcelable.Creator<RaiseHandBean> {
            override fun createFromParcel(parcel: Parcel): RaiseHandBean {
                return RaiseHandBean(parcel)
            }

            override fun newArray(size: Int): Array<RaiseHandBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
