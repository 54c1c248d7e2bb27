/*
 * Updater that passes its list, cast to ArrayList of VolumeInfo, to updateSpeakers on a
 * SpeakerState.
 */
package com.zalnonex.house.model

class SetFrequentListAction(private val list: ArrayList<*>) :
    SupplierMutableLiveData.Updater<SpeakerState> {
    override fun update(frequently: SpeakerState) = frequently.updateSpeakers(list as ArrayList<VolumeInfo>)
}
