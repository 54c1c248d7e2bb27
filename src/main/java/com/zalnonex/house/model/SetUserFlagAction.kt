/*
 * Updater that switches the audio effect on or off for the user under the given key in UserInfos.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.UserInfos

class SetUserFlagAction(private val key: String, private val enabled: Boolean) :
    SupplierMutableLiveData.Updater<UserInfos> {
    override fun update(infos: UserInfos) {
        infos.setAudioEffect(key, enabled)
    }
}
