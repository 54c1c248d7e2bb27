/*
 * Updater that removes the user stored under the given key from UserInfos.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfos

class DropUserAction(private val key: String) : SupplierMutableLiveData.Updater<UserInfos>{
    override fun update(infos: UserInfos) = infos.removeUser(key)
}
