/*
 * Updater that passes the given UserInfo to setHolderInfo on a UserInfos.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.UserInfos

class AddUserAction(private val info: UserInfo): SupplierMutableLiveData.Updater<UserInfos> {
    override fun update(infos: UserInfos) = infos.setHolderInfo(info)
}
