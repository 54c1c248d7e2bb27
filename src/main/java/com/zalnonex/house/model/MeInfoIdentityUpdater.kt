/*
 * Updater that applies a new identity and a user's profile fields to a MeInfo, and clears its
 * raised hand on every call.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.utils.HouseUiUtils

class MeInfoIdentityUpdater(
    private val identity: Int,
    private val user: UserInfo?
) : SupplierMutableLiveData.Updater<MeInfo> {
    override fun update(info: MeInfo) {
        // A change of identity type resets the mute state
        if (UserInfo.identityType(identity) != UserInfo.identityType(info.identity)) {
            info.setMute(0)
        }
        info.raiseHand = 0
        // A non-positive identity keeps the stored one.
        if (identity > 0) {
            info.identity = identity
        }
        // Profile fields are copied only when isUserIdEmpty returns false for the user.
        if (!HouseUiUtils.isUserIdEmpty(user)) {
            info.handle = user?.getHandle()
            info.mAvatar = user?.mAvatar
            info.mDisplayName = user?.mDisplayName
            info.mId = user?.mId
            info.mClientId = user?.mClientId
        }
    }
}
