/*
 * Stateless updater that empties a RaiseHandBean through its clear method.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.RaiseHandBean

object ClearRaiseHandAction : SupplierMutableLiveData.Updater<RaiseHandBean> {
    override fun update(bean: RaiseHandBean) = bean.clear()
}
