/*
 * Wraps one optional call-timing string that can be set, cleared to null and compared by value,
 * with equality and hash code both derived only from that string.
 */
package com.zalnonex.house.model

class CallTime(private var mCallTiming:String?=null) {

    fun setCallTiming(callTiming: String?){
        this.mCallTiming = callTiming
    }

    fun clearCallTiming(){
        this.mCallTiming = null
    }
    override fun hashCode(): Int {
        return (mCallTiming?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallTime) return false
        return this.mCallTiming== other.mCallTiming
    }

    override fun toString(): String {
        return "CallTime(mCallTiming=$mCallTiming)"
    }
}
