/*
 * Updater that replaces the agoraToken of a HouseAndTokenBean with the token given at
 * construction; nothing else on the bean changes.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.AgoraTokenInfo
import com.zalnonex.house.beans.HouseAndTokenBean

class SetAgoraTokenAction(private val token: AgoraTokenInfo) :
    SupplierMutableLiveData.Updater<HouseAndTokenBean> {
    override fun update(bean: HouseAndTokenBean) { bean.agoraToken = token }
}
