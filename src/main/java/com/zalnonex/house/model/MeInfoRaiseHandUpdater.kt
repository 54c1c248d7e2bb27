package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo

/**
 * Overwrites raiseHand unconditionally; other fields are kept.
 */
class MeInfoRaiseHandUpdater(private val raiseHand: Int) : SupplierMutableLiveData.Updater<MeInfo> {
    override fun apply(info: MeInfo) {
        info.raiseHand = raiseHand
    }
}
