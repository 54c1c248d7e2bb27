package com.zalnonex.house.model

import android.os.Parcelable
import java.io.Serializable

/**
 * Equality and hash depend only on dsdss; inherited fields such as mId are ignored.
 */
data class Peer(var dsdss:String?=null):Info(),Parcelable, Serializable {
    override fun hashCode(): Int {
        return (dsdss?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Peer) return false
        return dsdss== other.dsdss
    }

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
