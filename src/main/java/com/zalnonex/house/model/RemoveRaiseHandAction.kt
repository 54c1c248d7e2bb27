/*
 * Updater that removes the raise-hand entry for the given key from a RaiseHandBean.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.RaiseHandBean

class RemoveRaiseHandAction(private val key: String) : SupplierMutableLiveData.Updater<RaiseHandBean> {
    override fun update(bean: RaiseHandBean) = bean.removeRaiseHand(key)
}
