/*
 * Updater that puts the given key and UserInfo into a UserInfos through putUserMap.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.UserInfos

class UserInfosUserUpdater(private val key: String, private val user: UserInfo) : SupplierMutableLiveData.Updater<UserInfos> {
    override fun update(infos: UserInfos) {
        infos.putUserMap(key, user)
    }
}
