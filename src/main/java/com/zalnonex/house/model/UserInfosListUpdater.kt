/*
 * Updater that passes the holder, users and otherUsers lists, captured at construction, to
 * UserInfos.resetUsers.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.UserInfos

class UserInfosListUpdater(
    private val holder: UserInfo,
    private val users: ArrayList<UserInfo>,
    private val otherUsers: ArrayList<UserInfo>
) : SupplierMutableLiveData.Updater<UserInfos> {
    override fun update(infos: UserInfos) {
        infos.resetUsers(holder, users, otherUsers)
    }
}
