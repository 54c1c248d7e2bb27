/*
 * Updater that passes the given time string to setCallTiming on a CallTime.
 */
package com.zalnonex.house.model

class SetCallTimeAction(private val time: String) :
    SupplierMutableLiveData.Updater<CallTime> {
    override fun update(callTime: CallTime) = callTime.setCallTiming(time)
}
