/*
 * Updater that passes its nullable Boolean to setHasRewardMsg on a MediasoupStateInfo.
 */
package com.zalnonex.house.model

class SetBooleanAction(private val value: Boolean?) :
    SupplierMutableLiveData.Updater<MediasoupStateInfo> {
    override fun update(stateInfo: MediasoupStateInfo) = stateInfo.setHasRewardMsg(value)
}
