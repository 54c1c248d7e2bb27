/*
 * Stateless updater that asks MediasoupStateInfo to update its last UI destroy time.
 */
package com.zalnonex.house.model

object ResetAction : SupplierMutableLiveData.Updater<MediasoupStateInfo> {
    override fun update(stateInfo: MediasoupStateInfo) = stateInfo.updateLastUiDestroyTime()
}
