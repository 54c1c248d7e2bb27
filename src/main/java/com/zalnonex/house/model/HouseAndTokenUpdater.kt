/*
 * Updater that overwrites a HouseAndTokenBean's agora token, socket token and bundle with the
 * three values captured at construction.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.AgoraTokenInfo
import com.zalnonex.house.beans.HouseAndTokenBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.TokenInfo

class HouseAndTokenUpdater(
    private val agoraToken: AgoraTokenInfo,
    private val socketToken: TokenInfo,
    private val bundleBean: HouseBundleBean
) : SupplierMutableLiveData.Updater<HouseAndTokenBean> {
    /**
     * All three fields are replaced together, even where the bean already held values.
     */
    override fun update(bean: HouseAndTokenBean) {
        bean.agoraToken = agoraToken
        bean.socketToken = socketToken
        bean.bundleBean = bundleBean
    }
}
