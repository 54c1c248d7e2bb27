/*
 * Updater that puts the given key and uid into a UserInfos through putUidMap.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfos

class UserInfosUidUpdater(private val key: String, private val uid: Long) : SupplierMutableLiveData.Updater<UserInfos> {
    override fun update(infos: UserInfos) {
        infos.putUidMap(key, uid)
    }
}
