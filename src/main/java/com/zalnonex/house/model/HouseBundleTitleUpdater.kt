/*
 * Updater that sets a new house title on a HouseAndTokenBean's bundle.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.HouseAndTokenBean

class HouseBundleTitleUpdater(private val title: String) : SupplierMutableLiveData.Updater<HouseAndTokenBean> {
    override fun update(bean: HouseAndTokenBean) {
        val bundle = bean.bundleBean
        // A null bundle makes this a no-op, so the title is dropped.
        bundle?.updateHouseTitle(title)
    }
}
