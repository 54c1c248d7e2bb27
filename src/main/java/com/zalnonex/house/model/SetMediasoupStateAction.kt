/*
 * Updater that stores the MediasoupState given at construction on a MediasoupStateInfo through
 * setMediasoupState.
 */
package com.zalnonex.house.model

import com.zalnonex.house.utils.MediasoupState

class SetMediasoupStateAction(private val state: MediasoupState) :
    SupplierMutableLiveData.Updater<MediasoupStateInfo> {
    override fun update(mediasoupState: MediasoupStateInfo) = mediasoupState.setMediasoupState(state)
}
