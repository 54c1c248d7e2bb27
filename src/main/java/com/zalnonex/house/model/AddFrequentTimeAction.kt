/*
 * Applied to a SpeakerState, records the given uid as its active speaker.
 */
package com.zalnonex.house.model

class AddFrequentTimeAction(private val uid: Long) : SupplierMutableLiveData.Updater<SpeakerState> {

    override fun update(frequently: SpeakerState) {
        frequently.activeSpeakerUid = uid
    }
}
