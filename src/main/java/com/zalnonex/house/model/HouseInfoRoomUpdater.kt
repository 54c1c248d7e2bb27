package com.zalnonex.house.model

import com.zalnonex.house.beans.HouseInfo
import org.threeten.bp.Instant

class HouseInfoRoomUpdater(private val roomId: String, private val url: String) : SupplierMutableLiveData.Updater<HouseInfo> {
    override fun update(info: HouseInfo) {
        info.mRoomId = roomId
        info.mUrl = url
        // Stamped when update runs, not when this updater was constructed.
        info.mLocalTime = Instant.now()
    }
}
