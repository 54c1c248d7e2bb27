/*
 * Updater that sets a MeInfo's raiseHand to the value given at construction.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo

class MeInfoRaiseHandUpdater(private val raiseHand: Int) : SupplierMutableLiveData.Updater<MeInfo> {
    override fun update(info: MeInfo) {
        info.raiseHand = raiseHand
    }
}
