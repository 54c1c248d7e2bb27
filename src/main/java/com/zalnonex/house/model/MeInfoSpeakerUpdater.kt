/*
 * Updater that sets a MeInfo's agoraSpeaker flag to the constructed value.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo

class MeInfoSpeakerUpdater(private val speaker: Boolean) : SupplierMutableLiveData.Updater<MeInfo> {
    override fun update(info: MeInfo) {
        info.agoraSpeaker = speaker
    }
}
