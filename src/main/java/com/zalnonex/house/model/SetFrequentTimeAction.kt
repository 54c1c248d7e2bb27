/*
 * Applied to a SpeakerState, removes the speaker with the given uid.
 */
package com.zalnonex.house.model

class SetFrequentTimeAction(private val uid: Long) :
    SupplierMutableLiveData.Updater<SpeakerState> {
    override fun update(frequently: SpeakerState) {
        frequently.removeSpeaker(uid)
    }
}
