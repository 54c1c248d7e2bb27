/*
 * Updater that adds a raise-hand entry, stored under the given key, to a RaiseHandBean.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.RaiseHandBean
import com.zalnonex.house.beans.RaiseHandInfo

class AddRaiseHandAction(private val key: String, private val info: RaiseHandInfo) :
    SupplierMutableLiveData.Updater<RaiseHandBean> {
    override fun update(bean: RaiseHandBean) {
        bean.addRaiseHand(key, info)
    }
}
