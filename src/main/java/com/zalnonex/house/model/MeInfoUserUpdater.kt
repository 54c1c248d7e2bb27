/*
 * Updater that copies a UserInfo's handle, avatar, display name, ids and timestamp onto a MeInfo;
 * a null user changes nothing.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.beans.UserInfo

class MeInfoUserUpdater(private val user: UserInfo?) : SupplierMutableLiveData.Updater<MeInfo> {
    override fun update(info: MeInfo) {
        user?.let {
            info.handle = it.handle
            info.mAvatar = it.mAvatar
            info.mDisplayName = it.mDisplayName
            info.mId = it.mId
            info.mClientId = it.mClientId
            info.timestamp = it.timestamp
            // Identity is copied only when positive, so 0 keeps the current identity.
            if (it.identity > 0) info.identity = it.identity
        }
    }
}
