/*
 * Stateless updater that calls setInitStore(true) on the InitInfo it is applied to.
 */
package com.zalnonex.house.model

object SetEnabledTrueAction  : SupplierMutableLiveData.Updater<InitInfo> {
    override fun update(initInfo: InitInfo) = initInfo.setInitStore(true)
}
