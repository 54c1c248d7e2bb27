/*
 * Updater that copies only the count from a source RaiseHandBean; a null source sets it to 0.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.RaiseHandBean

class RaiseHandBeanCountUpdater(private val source: RaiseHandBean?) : SupplierMutableLiveData.Updater<RaiseHandBean> {
    override fun update(bean: RaiseHandBean) {
        bean.count = if (source != null) source.count else 0
    }
}
