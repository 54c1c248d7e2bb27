/*
 * Updater that records a new ConnectionState on a HouseInfo, leaving its other fields unchanged.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.utils.ConnectionState

class HouseInfoConnectionUpdater(private val state: ConnectionState) : SupplierMutableLiveData.Updater<HouseInfo> {
    override fun update(info: HouseInfo) {
        info.mConnectionState = state
    }
}
