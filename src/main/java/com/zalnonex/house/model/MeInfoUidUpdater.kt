/*
 * Updater that stores the given uid on a MeInfo, replacing any previous value.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo

class MeInfoUidUpdater(private val uid: Long) : SupplierMutableLiveData.Updater<MeInfo> {
    override fun update(info: MeInfo) {
        info.uid = uid
    }
}
