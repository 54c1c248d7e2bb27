/*
 * Updater that assigns isMute on a MeInfo only when the new value differs from the current one.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo

class SetMuteAction(private val value: Boolean) :
    SupplierMutableLiveData.Updater<MeInfo> {
    override fun update(info: MeInfo) {
        if (value != info.isMute) info.isMute = value
    }
}
