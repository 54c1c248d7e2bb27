/*
 * Updater that copies count and raiseHands from a source RaiseHandBean into the target.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.RaiseHandBean

class RaiseHandBeanCopier(private val source: RaiseHandBean?) : SupplierMutableLiveData.Updater<RaiseHandBean> {
    override fun update(bean: RaiseHandBean) {
        // A null source sets count to 0 and the map to null.
        bean.count = if (source != null) source.count else 0
        bean.raiseHandMap = source?.raiseHands
    }
}
